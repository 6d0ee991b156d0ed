/*
 * Contract for one ad network: set up from an AdConfig, with accessors for its banner,
 * interstitial and rewarded ads.
 */
package com.milafen.plankton.ads.providers;

import com.milafen.plankton.ads.types.BannerAd;
import com.milafen.plankton.ads.types.InterstitialAd;
import com.milafen.plankton.ads.types.RewardedAd;
import com.milafen.plankton.internal.data.AdConfig;

public interface AdProvider {
	BannerAd getBannerAd();

	InterstitialAd getInterstitialAd();

	RewardedAd getRewardedAd();

	void initialize(AdConfig config);
}
