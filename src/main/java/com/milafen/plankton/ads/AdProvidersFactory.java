package com.milafen.plankton.ads;

import com.milafen.plankton.ads.providers.admob.AdMobProvider;
import com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider;
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider;
import lazy.Provider;

/*
This class is meant to return a MediationProviderFactory instance, with its dependencies
 */
public final class AdProvidersFactory implements inject.InstanceProvider {
	public final inject.InstanceProvider<AdMobProvider> admob;
	public final inject.InstanceProvider<AppLovinMediationProvider> applovin;
	public final inject.InstanceProvider<TapsellPlusProvider> tapsellPlus;

	public AdProvidersFactory(
		inject.InstanceProvider<AdMobProvider> admob,
		inject.InstanceProvider<AppLovinMediationProvider> applovin,
		inject.InstanceProvider<TapsellPlusProvider> tapsellPlus) {
		this.admob = admob;
		this.applovin = applovin;
		this.tapsellPlus = tapsellPlus;
	}

	/**
	 * Takes lazy.Provider rather than InstanceProvider. get() adapts the held providers before
	 * calling this.
	 */
	public static final MediationProviderFactory newInstance(
		Provider<AdMobProvider> admob,
		Provider<AppLovinMediationProvider> applovin,
		Provider<TapsellPlusProvider> tapsellPlus
	) {
		return new MediationProviderFactory(admob, applovin, tapsellPlus);
	}

	public static final AdProvidersFactory create(
		inject.InstanceProvider<AdMobProvider> admob,
		inject.InstanceProvider<AppLovinMediationProvider> applovin,
		inject.InstanceProvider<TapsellPlusProvider> tapsellPlus
	) {
		return new AdProvidersFactory(admob, applovin, tapsellPlus);
	}

	/**
	 * This get() calls none of the held providers. It only adapts them through toLazy, so no ad
	 * provider is resolved while the factory is built.
	 */
	@Override
	public final MediationProviderFactory get() {
        /*
               Wraps each ad provider before handing it to the factory.
        */
		Provider admob = adapters.ProviderAdapters.toLazy(this.admob);
		Provider applovin = adapters.ProviderAdapters.toLazy(this.applovin);
		Provider tapsellPlus = adapters.ProviderAdapters.toLazy(this.tapsellPlus);

		/*
		Constructs the MediationProviderFactory instance with the corresponding providers.
		 */
		return newInstance(admob, applovin, tapsellPlus);
	}
}
