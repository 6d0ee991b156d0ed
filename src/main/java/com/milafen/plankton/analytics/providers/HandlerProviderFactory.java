/*
 * Builds MetrixAnalyticsProvider objects, each from the Context the stored provider returns when
 * get() runs. The factory holds no other state, and newInstance lets a caller that already has a
 * Context skip the provider.
 */
package com.milafen.plankton.analytics.providers;

import android.content.Context;
import javax.inject.Provider;

public final class HandlerProviderFactory implements Provider<MetrixAnalyticsProvider> {
    public final Provider<Context> contextProvider;

    public HandlerProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MetrixAnalyticsProvider newInstance(Context context) {
        return new MetrixAnalyticsProvider(context);
    }

    public static HandlerProviderFactory create(Provider<Context> contextProvider) {
        return new HandlerProviderFactory(contextProvider);
    }

    @Override
    public MetrixAnalyticsProvider get() {
        return newInstance(this.contextProvider.get());
    }
}
