/*
 * Builds AppsFlyerAnalytics from a Context, a PurchaseHolder and a PlanktonAnalytics. In get(),
 * the Context and PlanktonAnalytics are resolved immediately. The PurchaseHolder provider is
 * instead wrapped in DoubleCheck.lazy, so the holder is created the first time AppsFlyerAnalytics
 * calls get() on it and is then cached. newInstance therefore expects the holder already wrapped
 * as a Lazy.
 */
package com.milafen.plankton.analytics.providers;

import android.content.Context;
import com.milafen.plankton.analytics.PlanktonAnalytics;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ProviderFactory implements Provider<AppsFlyerAnalytics> {
    public final Provider<PlanktonAnalytics> analyticsProvider;
    public final Provider<AppsFlyerAnalytics.PurchaseHolder> builderProvider;
    public final Provider<Context> contextProvider;

    public ProviderFactory(Provider<Context> contextProvider, Provider<AppsFlyerAnalytics.PurchaseHolder> builderProvider, Provider<PlanktonAnalytics> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.builderProvider = builderProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AppsFlyerAnalytics newInstance(Context context, Lazy<AppsFlyerAnalytics.PurchaseHolder> purchaseHolder, PlanktonAnalytics planktonAnalytics) {
        return new AppsFlyerAnalytics(context, purchaseHolder, planktonAnalytics);
    }

    public static ProviderFactory create(Provider<Context> contextProvider, Provider<AppsFlyerAnalytics.PurchaseHolder> builderProvider, Provider<PlanktonAnalytics> analyticsProvider) {
        return new ProviderFactory(contextProvider, builderProvider, analyticsProvider);
    }

    @Override
    public AppsFlyerAnalytics get() {
        // builderProvider.get() is not called here. Each call also builds a new Lazy, so every
        // AppsFlyerAnalytics made by this method keeps its own cached holder.
        return newInstance(this.contextProvider.get(), DoubleCheck.lazy(this.builderProvider), this.analyticsProvider.get());
    }
}
