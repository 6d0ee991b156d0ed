package com.milafen.plankton.ads.providers.admob;

import android.content.Context;
import javax.inject.Provider;

/*
This class is meant to return a AdMobProvider instance, with its dependencies
 */
public final class AdMobProviderFactory implements Provider {
	public final Provider<Context> context;
	/**
	 * Despite the name config, this provider yields the AdMobRevenueListener that becomes
	 * AdMobProvider's second constructor argument.
	 */
	public final Provider<com.milafen.plankton.ads.providers.admob.AdMobRevenueListener> config;

	public AdMobProviderFactory(Provider<Context> context, Provider<AdMobRevenueListener> config) {
		this.context = context;
		this.config = config;
	}

	public static final AdMobProvider newInstance(Context context, com.milafen.plankton.ads.providers.admob.AdMobRevenueListener config) {
		return new AdMobProvider(context, config);
	}

	public static final AdMobProviderFactory create(Provider<Context> context, Provider<AdMobRevenueListener> config) {
		return new AdMobProviderFactory(context, config);
	}

	/**
	 * Resolves the context before the listener on each call and builds a new AdMobProvider every
	 * time.
	 */
	@Override
	public final AdMobProvider get() {
        /*
               Fetches the Context and AdMobRevenueListener instances from their providers.
        */
		Context context = this.context.get();
		com.milafen.plankton.ads.providers.admob.AdMobRevenueListener config = this.config.get();

		/*
		Constructs the AdMobProvider instance with the corresponding instances.
		 */
		return newInstance(context, config);
	}
}
