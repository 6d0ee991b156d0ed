package com.milafen.plankton.ads;

import com.milafen.plankton.ads.providers.admob.AdMobProvider;
import com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider;
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/*
This class is meant to return a MediationProviderFactory instance, with its dependencies
 */
public final class AdProvidersFactory implements Provider {
	public final Provider<AdMobProvider> admob;
	public final Provider<AppLovinMediationProvider> applovin;
	public final Provider<TapsellPlusProvider> tapsellPlus;

	public AdProvidersFactory(
		Provider<AdMobProvider> admob,
		Provider<AppLovinMediationProvider> applovin,
		Provider<TapsellPlusProvider> tapsellPlus) {
		this.admob = admob;
		this.applovin = applovin;
		this.tapsellPlus = tapsellPlus;
	}

	/**
	 * Takes Lazy rather than Provider. get() adapts the held providers before
	 * calling this.
	 */
	public static final MediationProviderFactory newInstance(
		Lazy<AdMobProvider> admob,
		Lazy<AppLovinMediationProvider> applovin,
		Lazy<TapsellPlusProvider> tapsellPlus
	) {
		return new MediationProviderFactory(admob, applovin, tapsellPlus);
	}

	public static final AdProvidersFactory create(
		Provider<AdMobProvider> admob,
		Provider<AppLovinMediationProvider> applovin,
		Provider<TapsellPlusProvider> tapsellPlus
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
		Lazy admob = DoubleCheck.lazy(this.admob);
		Lazy applovin = DoubleCheck.lazy(this.applovin);
		Lazy tapsellPlus = DoubleCheck.lazy(this.tapsellPlus);

		/*
		Constructs the MediationProviderFactory instance with the corresponding providers.
		 */
		return newInstance(admob, applovin, tapsellPlus);
	}
}
