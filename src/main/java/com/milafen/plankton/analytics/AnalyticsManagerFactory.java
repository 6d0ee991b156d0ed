/*
 * Assembles PlanktonAnalytics2, which combines the core PlanktonAnalytics with five analytics
 * backends. Six providers are stored at construction. get() resolves PlanktonAnalytics eagerly but
 * wraps each of the other five in DoubleCheck.lazy. As a result, those backends are not built when
 * the manager is created, only when PlanktonAnalytics2 first calls get() on the matching Lazy.
 * newInstance accepts the same eager and lazy split for callers that already hold the wrappers.
 */
package com.milafen.plankton.analytics;

import com.milafen.plankton.analytics.providers.AppMetricaAnalytics;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider;
import com.milafen.plankton.analytics.providers.MetrixAnalyticsProvider;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AnalyticsManagerFactory implements Provider<PlanktonAnalytics2> {
    public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;
    public final Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider;
    public final Provider<MetrixAnalyticsProvider> metrixAnalyticsProvider;
    /**
     * This is the only dependency resolved immediately in get(), so constructing
     * PlanktonAnalytics2 always builds or fetches a PlanktonAnalytics first.
     */
    public final Provider<PlanktonAnalytics> planktonAnalyticsProvider;
    public final Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider;
    public final Provider<TenjinAnalytics> tenjinAnalyticsProvider;

    public AnalyticsManagerFactory(Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider, Provider<PlanktonAnalytics> planktonAnalyticsProvider, Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider, Provider<TenjinAnalytics> tenjinAnalyticsProvider, Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider, Provider<MetrixAnalyticsProvider> metrixAnalyticsProvider) {
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
        this.planktonAnalyticsProvider = planktonAnalyticsProvider;
        this.appMetricaAnalyticsProvider = appMetricaAnalyticsProvider;
        this.tenjinAnalyticsProvider = tenjinAnalyticsProvider;
        this.appsFlyerAnalyticsProvider = appsFlyerAnalyticsProvider;
        this.metrixAnalyticsProvider = metrixAnalyticsProvider;
    }

    public static PlanktonAnalytics2 newInstance(Lazy<FirebaseAnalyticsProvider> firebaseAnalytics, PlanktonAnalytics planktonAnalytics, Lazy<AppMetricaAnalytics> appMetricaAnalytics, Lazy<TenjinAnalytics> tenjinAnalytics, Lazy<AppsFlyerAnalytics> appsFlyerAnalytics, Lazy<MetrixAnalyticsProvider> metrixAnalytics) {
        return new PlanktonAnalytics2(firebaseAnalytics, planktonAnalytics, appMetricaAnalytics, tenjinAnalytics, appsFlyerAnalytics, metrixAnalytics);
    }

    /**
     * Takes the same argument order as the constructor, which differs from the field declaration
     * order: Firebase, Plankton, AppMetrica, Tenjin, AppsFlyer, Metrix.
     */
    public static AnalyticsManagerFactory create(Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider, Provider<PlanktonAnalytics> planktonAnalyticsProvider, Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider, Provider<TenjinAnalytics> tenjinAnalyticsProvider, Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider, Provider<MetrixAnalyticsProvider> metrixAnalyticsProvider) {
        return new AnalyticsManagerFactory(firebaseAnalyticsProvider, planktonAnalyticsProvider, appMetricaAnalyticsProvider, tenjinAnalyticsProvider, appsFlyerAnalyticsProvider, metrixAnalyticsProvider);
    }

    @Override
    public PlanktonAnalytics2 get() {
        // Each DoubleCheck.lazy wrapper calls its provider at most once and then returns the
        // cached result, so one PlanktonAnalytics2 sees a single instance per backend. Each call
        // to this get() creates fresh wrappers, though, so two managers built here do not share
        // those caches.
        return newInstance(DoubleCheck.lazy(this.firebaseAnalyticsProvider), this.planktonAnalyticsProvider.get(), DoubleCheck.lazy(this.appMetricaAnalyticsProvider), DoubleCheck.lazy(this.tenjinAnalyticsProvider), DoubleCheck.lazy(this.appsFlyerAnalyticsProvider), DoubleCheck.lazy(this.metrixAnalyticsProvider));
    }
}
