/*
 * Builds an AdMobRevenueListener from three providers: the analytics handler, AppsFlyer analytics
 * and Tenjin analytics. get() resolves each provider on every call and hands the results to
 * newInstance. newInstance always constructs a new listener. The static create method does the
 * same as the constructor.
 */
package com.milafen.plankton.ads.providers.admob;

import com.milafen.plankton.ads.AnalyticsHandler;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import javax.inject.Provider;

/*
This class is meant to return a AdMobRevenueListener instance, with its dependencies
 */
public final class AdMobDependenciesFactory implements Provider {
	/**
	 * These fields are kept as providers so that resolution waits until get().
	 */
	public final Provider<AnalyticsHandler> analyticsHandler;
	public final Provider<AppsFlyerAnalytics> appsFlyerAnalytics;
	public final Provider<TenjinAnalytics> tenjinAnalytics;


	/**
	 * The constructor stores the providers without calling any of them.
	 */
	public AdMobDependenciesFactory(Provider<AnalyticsHandler> analyticsHandler,
                                    Provider<AppsFlyerAnalytics> appsFlyerAnalytics,
                                    Provider<TenjinAnalytics> tenjinAnalytics) {
		this.analyticsHandler = analyticsHandler;
        this.appsFlyerAnalytics = appsFlyerAnalytics;
        this.tenjinAnalytics = tenjinAnalytics;
    }

	/**
	 * The arguments follow the listener constructor's order. Since all three types differ, passing
	 * them in the wrong order fails to compile.
	 */
	public static final AdMobRevenueListener newInstance(AnalyticsHandler analyticsHandler, AppsFlyerAnalytics appsFlyerAnalytics, TenjinAnalytics tenjinAnalytics) {
        return new AdMobRevenueListener(analyticsHandler, appsFlyerAnalytics, tenjinAnalytics);
    }

	public static final AdMobDependenciesFactory create(Provider<AnalyticsHandler> analyticsHandler,
                                                        Provider<AppsFlyerAnalytics> appsFlyerAnalytics,
                                                        Provider<TenjinAnalytics> tenjinAnalytics) {
        return new AdMobDependenciesFactory(analyticsHandler, appsFlyerAnalytics, tenjinAnalytics);
    }

	/**
	 * get() resolves the handler, then AppsFlyer, then Tenjin, so an exception from an earlier
	 * provider stops the later ones from being called.
	 */
	@Override
	public final AdMobRevenueListener get() {

        /*
               Fetches the AnalyticsHandler, AppsFlyerAnalytics and TenjinAnalytics instances from their providers.
        */
		AnalyticsHandler analyticsHandler = this.analyticsHandler.get();
        AppsFlyerAnalytics appsFlyerAnalytics = this.appsFlyerAnalytics.get();
        TenjinAnalytics tenjinAnalytics = this.tenjinAnalytics.get();

        /*
         Constructs the AdMobRevenueListener instance with the corresponding instances.
         */
        return newInstance(analyticsHandler, appsFlyerAnalytics, tenjinAnalytics);
	}
}
