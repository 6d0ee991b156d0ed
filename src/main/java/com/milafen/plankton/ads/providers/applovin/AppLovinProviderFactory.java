/*
 * Builds AppLovinMediationProvider objects, each wrapping the revenue listener that the stored
 * provider returns at the moment get() is called. If that provider is an AppLovinAdsConfigFactory,
 * every mediation provider also receives a newly constructed listener.
 */
package com.milafen.plankton.ads.providers.applovin;

import javax.inject.Provider;

public final class AppLovinProviderFactory implements Provider<AppLovinMediationProvider> {
    public final Provider<AppLovinRevenueListener> revenueListenerProvider;

    public AppLovinProviderFactory(Provider<AppLovinRevenueListener> revenueListenerProvider) {
        this.revenueListenerProvider = revenueListenerProvider;
    }

    public static AppLovinMediationProvider newInstance(AppLovinRevenueListener appLovinRevenueListener) {
        return new AppLovinMediationProvider(appLovinRevenueListener);
    }

    public static AppLovinProviderFactory create(Provider<AppLovinRevenueListener> revenueListenerProvider) {
        return new AppLovinProviderFactory(revenueListenerProvider);
    }

    @Override
    public AppLovinMediationProvider get() {
        return newInstance(this.revenueListenerProvider.get());
    }
}
