package com.milafen.plankton.ads.providers.applovin;

import com.milafen.plankton.ads.AnalyticsHandler;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import javax.inject.Provider;

/**
 * Builds an AppLovinRevenueListener from three analytics sources and asks for each of them again
 * on every get().
 */
public final class AppLovinAdsConfigFactory implements Provider<AppLovinRevenueListener> {
    /**
     * Despite the name, this supplies the AnalyticsHandler, not an ads object.
     */
    public final Provider<AnalyticsHandler> adsProvider;
    /**
     * This supplies AppsFlyerAnalytics.
     */
    public final Provider<AppsFlyerAnalytics> analyticsProvider;
    public final Provider<TenjinAnalytics> tenjinProvider;

    /**
     * The parameter order (Tenjin, handler, AppsFlyer) differs from the field order; callers must
     * match it.
     */
    public AppLovinAdsConfigFactory(Provider<TenjinAnalytics> tenjinProvider, Provider<AnalyticsHandler> adsProvider, Provider<AppsFlyerAnalytics> analyticsProvider) {
        this.tenjinProvider = tenjinProvider;
        this.adsProvider = adsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AppLovinRevenueListener newInstance(TenjinAnalytics tenjinAnalytics, AnalyticsHandler analyticsHandler, AppsFlyerAnalytics appsFlyerAnalytics) {
        return new AppLovinRevenueListener(tenjinAnalytics, analyticsHandler, appsFlyerAnalytics);
    }

    public static AppLovinAdsConfigFactory create(Provider<TenjinAnalytics> tenjinProvider, Provider<AnalyticsHandler> adsProvider, Provider<AppsFlyerAnalytics> analyticsProvider) {
        return new AppLovinAdsConfigFactory(tenjinProvider, adsProvider, analyticsProvider);
    }

    @Override
    public AppLovinRevenueListener get() {
        // The arguments must follow newInstance's order: Tenjin, AnalyticsHandler, AppsFlyer.
        return newInstance(this.tenjinProvider.get(), this.adsProvider.get(), this.analyticsProvider.get());
    }
}
