package com.milafen.plankton.analytics;

import com.milafen.plankton.analytics.providers.AppMetricaAnalytics;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider;
import com.milafen.plankton.analytics.providers.MetrixAnalyticsProvider;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The field names do not match their types. tenjinProvider supplies AppMetricaAnalytics,
 * trackerProvider supplies TenjinAnalytics, handlerProvider supplies AppsFlyerAnalytics and
 * listenerProvider supplies Metrix.
 */
public final class AnalyticsManagerFactory implements Provider<PlanktonAnalytics2> {
    public final Provider<FirebaseAnalyticsProvider> analyticsProvider;
    public final Provider<AppsFlyerAnalytics> handlerProvider;
    public final Provider<MetrixAnalyticsProvider> listenerProvider;
    public final Provider<PlanktonAnalytics> managerProvider;
    public final Provider<AppMetricaAnalytics> tenjinProvider;
    public final Provider<TenjinAnalytics> trackerProvider;

    /**
     * The positional order here must match newInstance: Firebase, PlanktonAnalytics, AppMetrica,
     * Tenjin, AppsFlyer, Metrix.
     */
    public AnalyticsManagerFactory(Provider<FirebaseAnalyticsProvider> analyticsProvider, Provider<PlanktonAnalytics> managerProvider, Provider<AppMetricaAnalytics> tenjinProvider, Provider<TenjinAnalytics> trackerProvider, Provider<AppsFlyerAnalytics> handlerProvider, Provider<MetrixAnalyticsProvider> listenerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.managerProvider = managerProvider;
        this.tenjinProvider = tenjinProvider;
        this.trackerProvider = trackerProvider;
        this.handlerProvider = handlerProvider;
        this.listenerProvider = listenerProvider;
    }

    public static PlanktonAnalytics2 newInstance(Lazy<FirebaseAnalyticsProvider> firebaseAnalytics, PlanktonAnalytics planktonAnalytics, Lazy<AppMetricaAnalytics> appMetricaAnalytics, Lazy<TenjinAnalytics> tenjinAnalytics, Lazy<AppsFlyerAnalytics> appsFlyerAnalytics, Lazy<MetrixAnalyticsProvider> metrixAnalytics) {
        return new PlanktonAnalytics2(firebaseAnalytics, planktonAnalytics, appMetricaAnalytics, tenjinAnalytics, appsFlyerAnalytics, metrixAnalytics);
    }

    public static AnalyticsManagerFactory create(Provider<FirebaseAnalyticsProvider> analyticsProvider, Provider<PlanktonAnalytics> managerProvider, Provider<AppMetricaAnalytics> tenjinProvider, Provider<TenjinAnalytics> trackerProvider, Provider<AppsFlyerAnalytics> handlerProvider, Provider<MetrixAnalyticsProvider> listenerProvider) {
        return new AnalyticsManagerFactory(analyticsProvider, managerProvider, tenjinProvider, trackerProvider, handlerProvider, listenerProvider);
    }

    @Override
    public PlanktonAnalytics2 get() {
        // Only PlanktonAnalytics is resolved right away. The five providers are wrapped by
        // DoubleCheck.lazy, so each one is built at most once, on its first Lazy.get(). A new set
        // of Lazy wrappers is made per get(), so two PlanktonAnalytics2 instances do not share
        // memoized values.
        return newInstance(DoubleCheck.lazy(this.analyticsProvider), this.managerProvider.get(), DoubleCheck.lazy(this.tenjinProvider), DoubleCheck.lazy(this.trackerProvider), DoubleCheck.lazy(this.handlerProvider), DoubleCheck.lazy(this.listenerProvider));
    }
}
