package com.milafen.plankton.ads;

import com.milafen.plankton.analytics.GATracker;
import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import javax.inject.Provider;

/*
This class is meant to return a AnalyticsHandler instance, with its dependencies
 */
public final class AdAnalyticsFactory implements Provider {
	/**
	 * Providers are held rather than instances, so nothing is resolved until get() runs.
	 */
	public final Provider<PlanktonAnalytics2> analytics;
	public final Provider<RuntimeInfoManager> manager;
	public final Provider<GATracker> gameAnalytics;

	public AdAnalyticsFactory(
		Provider<PlanktonAnalytics2> analytics,
		Provider<RuntimeInfoManager> manager,
		Provider<GATracker> gameAnalytics) {
		this.analytics = analytics;
		this.manager = manager;
		this.gameAnalytics = gameAnalytics;
	}

	/**
	 * Builds straight from ready instances, bypassing the held providers.
	 */
	public static final AnalyticsHandler newInstance(PlanktonAnalytics2 analytics, RuntimeInfoManager manager, GATracker gameAnalytics) {
		return new AnalyticsHandler(analytics, manager, gameAnalytics);
	}

	public static final AdAnalyticsFactory create(
		Provider<PlanktonAnalytics2> analytics,
		Provider<RuntimeInfoManager> manager,
		Provider<GATracker> gameAnalytics
	) {
		return new AdAnalyticsFactory(analytics, manager, gameAnalytics);
	}

	/**
	 * Every call asks all three providers again. Whether the handler gets shared or fresh
	 * dependencies is up to those providers.
	 */
	@Override
	public final AnalyticsHandler get() {
        /*
               Fetches the analytics, manager and game analytics instances from their providers.
        */
		PlanktonAnalytics2 analytics = this.analytics.get();
		RuntimeInfoManager manager = this.manager.get();
		GATracker gameAnalytics = this.gameAnalytics.get();

		/*
		Constructs the AnalyticsHandler instance with the corresponding instances.
		 */
		return newInstance(analytics, manager, gameAnalytics);
	}
}
