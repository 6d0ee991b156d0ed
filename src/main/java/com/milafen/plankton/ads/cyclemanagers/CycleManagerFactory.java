package com.milafen.plankton.ads.cyclemanagers;

import com.milafen.plankton.ads.AnalyticsHandler;
import javax.inject.Provider;

/*
This class is meant to return a BannerCycleManager instance, with its dependencies
 */
public final class CycleManagerFactory implements Provider {
	/**
	 * Despite the general class name, this factory only ever produces BannerCycleManager.
	 */
	public final Provider<AnalyticsHandler> analyticsHandler;

	public CycleManagerFactory(Provider<AnalyticsHandler> analyticsHandler) {
		this.analyticsHandler = analyticsHandler;
	}

	public static final BannerCycleManager newInstance(AnalyticsHandler analyticsHandler) {
		return new BannerCycleManager(analyticsHandler);
	}

	public static final CycleManagerFactory create(Provider<AnalyticsHandler> analyticsHandler) {
		return new CycleManagerFactory(analyticsHandler);
	}

	/**
	 * A new BannerCycleManager is built on every call, holding whatever AnalyticsHandler the
	 * provider returns.
	 */
	@Override
	public final BannerCycleManager get() {
        /*
               Fetches the AnalyticsHandler instance from its provider.
        */
        AnalyticsHandler analyticsHandler = this.analyticsHandler.get();

        /*
         Constructs the BannerCycleManager instance with the corresponding instances.
         */
        return newInstance(analyticsHandler);
	}
}
