/*
 * Provides Tapsell mediation interstitial, rewarded and banner ads through the AdProvider
 * interface. initialize() creates each ad only when its zone id is non-empty and its provider
 * field is exactly "tapsellplus". In every other case that slot stays null, so its getters return
 * null. Both the interface getters and the typed getters read the same three fields. Calling
 * initialize() again never clears an ad made earlier; it only replaces ads whose new config
 * qualifies.
 */
package com.milafen.plankton.ads.providers.tapsellplus

import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.tapsellplus.banner.TapsellPlusBannerAd
import com.milafen.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitialAd
import com.milafen.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewardedAd
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.LogHelper
import ir.tapsell.mediation.MediationInitializationListener
import ir.tapsell.mediation.Tapsell

class TapsellPlusProvider : AdProvider {
    companion object {
        private const val TAG = "TapsellPlusMediationProvider"

        /**
         * Only logs when initialization completes, and triggers no loading.
         */
        object InitializationListener : MediationInitializationListener {
            override fun onInitializationComplete() {
                LogHelper.logDebug(TAG, "TapsellMediation Initialization listener called.")
            }
        }
    }

    /**
     * Null unless initialize() received a config that qualifies this ad.
     */
    private var interstitialAd: TapsellPlusInterstitialAd? = null
    private var rewardedAd: TapsellPlusRewardedAd? = null
    private var bannerAd: TapsellPlusBannerAd? = null

    override fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd
    }

    override fun getBannerAd(): BannerAd? {
        return bannerAd
    }

    override fun getRewardedAd(): RewardedAd? {
        return rewardedAd
    }

    /**
     * Same field as getBannerAd, but typed as the concrete class for callers that need
     * Tapsell-specific members.
     */
    fun getBanner(): TapsellPlusBannerAd? {
        return bannerAd
    }

    fun getInterstitial(): TapsellPlusInterstitialAd? {
        return interstitialAd
    }

    fun getRewarded(): TapsellPlusRewardedAd? {
        return rewardedAd
    }

    override fun initialize(config: AdConfig?) {
        config?.interstitialZoneId?.let {
            // For example, zone id "abc" with interstitialProvider "admob" leaves the slot null,
            // and so does an empty id with provider "tapsellplus".
            if (it.isNotEmpty() && config.interstitialProvider == "tapsellplus") {
                interstitialAd = TapsellPlusInterstitialAd(it)
            }
        }
        config?.rewardedZoneId?.let {
            if (it.isNotEmpty() && config.rewardedProvider == "tapsellplus") {
                rewardedAd = TapsellPlusRewardedAd(it)
            }
        }
        config?.bannerZoneId?.let {
            if (it.isNotEmpty() && config.bannerProvider == "tapsellplus") {
                bannerAd = TapsellPlusBannerAd(it)
            }
        }
        // Runs even when config is null, so the listener is registered although no ad is created.
        Tapsell.setInitializationListener(InitializationListener)
    }
}
