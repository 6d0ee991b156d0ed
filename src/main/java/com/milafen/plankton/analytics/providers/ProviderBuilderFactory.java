/*
 * Builds AppsFlyerAnalytics.PurchaseHolder objects from a Context fetched on every get(). When
 * ProviderFactory receives this factory, it wraps it in DoubleCheck.lazy, so a holder is
 * constructed only on first use.
 */
package com.milafen.plankton.analytics.providers;

import android.content.Context;
import javax.inject.Provider;

public final class ProviderBuilderFactory implements Provider<AppsFlyerAnalytics.PurchaseHolder> {
    public final Provider<Context> contextProvider;

    public ProviderBuilderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppsFlyerAnalytics.PurchaseHolder newInstance(Context context) {
        return new AppsFlyerAnalytics.PurchaseHolder(context);
    }

    public static ProviderBuilderFactory create(Provider<Context> contextProvider) {
        return new ProviderBuilderFactory(contextProvider);
    }

    @Override
    public AppsFlyerAnalytics.PurchaseHolder get() {
        return newInstance(this.contextProvider.get());
    }
}
