/*
 * Builds FirebaseAnalyticsProvider objects around the PlanktonAnalytics returned by the stored
 * provider. Each get() fetches that dependency and constructs a new FirebaseAnalyticsProvider
 * through newInstance. When AnalyticsManagerFactory wraps this factory in DoubleCheck.lazy, this
 * get() runs only on the first Lazy.get().
 */
package com.milafen.plankton.analytics.providers;

import com.milafen.plankton.analytics.PlanktonAnalytics;
import javax.inject.Provider;

public final class SimpleProviderFactory implements Provider<FirebaseAnalyticsProvider> {
    public final Provider<PlanktonAnalytics> analyticsProvider;

    public SimpleProviderFactory(Provider<PlanktonAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static FirebaseAnalyticsProvider newInstance(PlanktonAnalytics planktonAnalytics) {
        return new FirebaseAnalyticsProvider(planktonAnalytics);
    }

    public static SimpleProviderFactory create(Provider<PlanktonAnalytics> analyticsProvider) {
        return new SimpleProviderFactory(analyticsProvider);
    }

    @Override
    public FirebaseAnalyticsProvider get() {
        return newInstance(this.analyticsProvider.get());
    }
}
