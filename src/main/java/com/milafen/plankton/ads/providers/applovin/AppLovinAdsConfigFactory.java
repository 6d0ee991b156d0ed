/*
 * Builds AppLovinRevenueListener objects for javax.inject-style injection. The constructor stores
 * the three dependency providers. Each get() resolves all three providers and passes the results
 * to newInstance, which calls the listener's constructor. create is a static equivalent of the
 * constructor, and newInstance serves callers that already hold the three dependencies.
 */
package com.milafen.plankton.ads.providers.applovin;

import com.milafen.plankton.ads.AnalyticsHandler;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import javax.inject.Provider;

public final class AppLovinAdsConfigFactory implements Provider<AppLovinRevenueListener> {
    public final Provider<AnalyticsHandler> analyticsHandlerProvider;
    public final Provider<AppsFlyerAnalytics> appsFlyerProvider;
    public final Provider<TenjinAnalytics> tenjinProvider;

    public AppLovinAdsConfigFactory(Provider<TenjinAnalytics> tenjinProvider, Provider<AnalyticsHandler> analyticsHandlerProvider, Provider<AppsFlyerAnalytics> appsFlyerProvider) {
        this.tenjinProvider = tenjinProvider;
        this.analyticsHandlerProvider = analyticsHandlerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
    }

    public static AppLovinRevenueListener newInstance(TenjinAnalytics tenjinAnalytics, AnalyticsHandler analyticsHandler, AppsFlyerAnalytics appsFlyerAnalytics) {
        return new AppLovinRevenueListener(tenjinAnalytics, analyticsHandler, appsFlyerAnalytics);
    }

    public static AppLovinAdsConfigFactory create(Provider<TenjinAnalytics> tenjinProvider, Provider<AnalyticsHandler> analyticsHandlerProvider, Provider<AppsFlyerAnalytics> appsFlyerProvider) {
        return new AppLovinAdsConfigFactory(tenjinProvider, analyticsHandlerProvider, appsFlyerProvider);
    }

    @Override
    public AppLovinRevenueListener get() {
        // Java evaluates arguments left to right, so the providers are resolved in the order
        // Tenjin, handler, AppsFlyer. This matches the listener's constructor parameters, not the
        // field declaration order.
        return newInstance(this.tenjinProvider.get(), this.analyticsHandlerProvider.get(), this.appsFlyerProvider.get());
    }
}
