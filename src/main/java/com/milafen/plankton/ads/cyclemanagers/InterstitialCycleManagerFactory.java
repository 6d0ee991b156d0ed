package com.milafen.plankton.ads.cyclemanagers;

import com.milafen.plankton.ads.AnalyticsHandler;
import javax.inject.Provider;

/*
This class is meant to return a InterstitialCycleManager instance, with its dependencies
 */
public final class InterstitialCycleManagerFactory implements Provider {
	/**
	 * Only the provider is held. The AnalyticsHandler is not resolved until get() runs.
	 */
	public final Provider<AnalyticsHandler> analyticsHandler;

	public InterstitialCycleManagerFactory(Provider<AnalyticsHandler> analyticsHandler) {
		this.analyticsHandler = analyticsHandler;
	}

	public static final InterstitialCycleManager newInstance(AnalyticsHandler analyticsHandler) {
		return new InterstitialCycleManager(analyticsHandler);
	}

	public static final InterstitialCycleManagerFactory create(Provider<AnalyticsHandler> analyticsHandler) {
		return new InterstitialCycleManagerFactory(analyticsHandler);
	}

	/**
	 * Every call constructs a new InterstitialCycleManager. Whether managers share one handler
	 * depends on the provider.
	 */
	@Override
	public final InterstitialCycleManager get() {
        /*
               Fetches the AnalyticsHandler instance from its provider.
        */
        AnalyticsHandler analyticsHandler = this.analyticsHandler.get();

        /*
         Constructs the InterstitialCycleManager instance with the corresponding instances.
         */
        return newInstance(analyticsHandler);
	}
}
