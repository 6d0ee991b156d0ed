package com.milafen.plankton.ads.cyclemanagers;

import com.milafen.plankton.ads.AnalyticsHandler;
import javax.inject.Provider;

/*
This class is meant to return a RewardedCycleManager instance, with its dependencies
 */
public final class RewardedCycleManagerFactory implements Provider {

	/**
	 * Only the provider is held. The AnalyticsHandler is not resolved until get() runs.
	 */
	public final Provider<AnalyticsHandler> analyticsHandler;

	public RewardedCycleManagerFactory(Provider<AnalyticsHandler> analyticsHandler) {
		this.analyticsHandler = analyticsHandler;
	}

	public static final RewardedCycleManager newInstance(AnalyticsHandler analyticsHandler) {
		return new RewardedCycleManager(analyticsHandler);
	}

	public static final RewardedCycleManagerFactory create(Provider<AnalyticsHandler> analyticsHandler) {
		return new RewardedCycleManagerFactory(analyticsHandler);
	}

	/**
	 * Every call constructs a new RewardedCycleManager. Whether managers share one handler depends
	 * on the provider.
	 */
	@Override
	public final RewardedCycleManager get() {
        /*
               Fetches the AnalyticsHandler instance from its provider.
        */
        AnalyticsHandler analyticsHandler = this.analyticsHandler.get();

        /*
         Constructs the RewardedCycleManager instance with the corresponding instances.
         */
        return newInstance(analyticsHandler);
	}
}
