package com.milafen.plankton.ads.providers.admob;

import android.content.Context;
import javax.inject.Provider;

/*
This class is meant to return a AdMobProvider instance, with its dependencies
 */
public final class AdMobProviderFactory implements Provider {
	public final Provider<Context> context;
	public final Provider<AdMobRevenueListener> revenueListener;

	public AdMobProviderFactory(Provider<Context> context, Provider<AdMobRevenueListener> revenueListener) {
		this.context = context;
		this.revenueListener = revenueListener;
	}

	public static final AdMobProvider newInstance(Context context, AdMobRevenueListener revenueListener) {
		return new AdMobProvider(context, revenueListener);
	}

	public static final AdMobProviderFactory create(Provider<Context> context, Provider<AdMobRevenueListener> revenueListener) {
		return new AdMobProviderFactory(context, revenueListener);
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
		AdMobRevenueListener revenueListener = this.revenueListener.get();

		/*
		Constructs the AdMobProvider instance with the corresponding instances.
		 */
		return newInstance(context, revenueListener);
	}
}
