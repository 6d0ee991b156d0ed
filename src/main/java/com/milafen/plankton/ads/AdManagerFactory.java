/*
 * Builds a PlanktonAd from five injected providers: a mediation provider factory, banner,
 * interstitial and rewarded cycle managers, and a device info helper. The constructor or the
 * static create method only stores the providers. Each get() call then asks every provider for an
 * instance and passes the five results to newInstance, which calls the PlanktonAd constructor. No
 * state is shared between calls apart from the stored providers.
 */
package com.milafen.plankton.ads;

import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager;
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager;
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager;
import com.milafen.plankton.internal.helper.DeviceInfoHelper;
import javax.inject.Provider;

/*
This class is meant to return a PlanktonAd instance, with its dependencies
 */
public final class AdManagerFactory implements Provider {

	/**
	 * These fields hold providers rather than instances, so no dependency is resolved until get()
	 * runs.
	 */
	public final Provider<MediationProviderFactory> mediationProviderFactory;
	public final Provider<BannerCycleManager> bannerCycleManager;
	public final Provider<InterstitialCycleManager> interstitialCycleManager;
	public final Provider<RewardedCycleManager> rewardedCycleManager;
	public final Provider<DeviceInfoHelper> deviceInfoHelper;

	/**
	 * The constructor stores the providers without calling them, so a provider that would fail
	 * only fails later, inside get().
	 */
	public AdManagerFactory(
		Provider<MediationProviderFactory> mediationProviderFactory,
		Provider<BannerCycleManager> bannerCycleManager,
		Provider<InterstitialCycleManager> interstitialCycleManager,
		Provider<RewardedCycleManager> rewardedCycleManager,
		Provider<DeviceInfoHelper> deviceInfoHelper
	) {
		this.mediationProviderFactory = mediationProviderFactory;
		this.bannerCycleManager = bannerCycleManager;
		this.interstitialCycleManager = interstitialCycleManager;
		this.rewardedCycleManager = rewardedCycleManager;
		this.deviceInfoHelper = deviceInfoHelper;
	}

	/**
	 * This lets code that already holds the five instances build a PlanktonAd without providers.
	 * The argument order must match the PlanktonAd constructor.
	 */
	public static final PlanktonAd newInstance(
		MediationProviderFactory mediationProviderFactory,
		BannerCycleManager bannerCycleManager,
		InterstitialCycleManager interstitialCycleManager,
		RewardedCycleManager rewardedCycleManager,
		DeviceInfoHelper deviceInfoHelper
	) {
		return new PlanktonAd(
			mediationProviderFactory,
			bannerCycleManager,
			interstitialCycleManager,
			rewardedCycleManager,
			deviceInfoHelper
		);
	}

	/**
	 * This static entry point does the same as the constructor and also resolves nothing yet.
	 */
	public static final AdManagerFactory create(
		Provider<MediationProviderFactory> mediationProviderFactory,
		Provider<BannerCycleManager> bannerCycleManager,
		Provider<InterstitialCycleManager> interstitialCycleManager,
		Provider<RewardedCycleManager> rewardedCycleManager,
		Provider<DeviceInfoHelper> deviceInfoHelper
	) {
		return new AdManagerFactory(
			mediationProviderFactory,
			bannerCycleManager,
			interstitialCycleManager,
			rewardedCycleManager,
			deviceInfoHelper
		);
	}

	/**
	 * get() resolves the providers in field order on every call, and nothing is cached here.
	 * newInstance always runs new PlanktonAd, so two calls return two separate PlanktonAd objects,
	 * even if the providers hand back shared dependencies.
	 */
	@Override
	public final PlanktonAd get() {
        /*
               Fetches the Mediation provider factory, banner, interstitial and rewarded cycle managers and device info helper instances from their providers.
        */
		MediationProviderFactory mediationProviderFactory = this.mediationProviderFactory.get();
		BannerCycleManager bannerCycleManager = this.bannerCycleManager.get();
		InterstitialCycleManager interstitialCycleManager = this.interstitialCycleManager.get();
		RewardedCycleManager rewardedCycleManager = this.rewardedCycleManager.get();
		DeviceInfoHelper deviceInfoHelper = this.deviceInfoHelper.get();

		/*
				Constructs the Plankton Ad instance with the corresponding instances.
			 */
		return newInstance(mediationProviderFactory, bannerCycleManager, interstitialCycleManager, rewardedCycleManager, deviceInfoHelper);
	}
}
