/*
 * Builds AdMob-backed banner, interstitial and rewarded ad objects from an optional config, then
 * starts the Mobile Ads SDK. A format gets an object only when its zone id is non-empty and its
 * provider name is "admob" or blank. Otherwise its getter keeps returning whatever was stored
 * before, which is null on the first call. All three objects share the one revenue listener passed
 * in, so paid events from every format reach the same analytics sinks.
 */
package com.milafen.plankton.ads.providers.admob

import android.content.Context
import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.admob.banner.AdMobBannerAd
import com.milafen.plankton.ads.providers.admob.interstitial.InterstitialAdProvider
import com.milafen.plankton.ads.providers.admob.rewarded.RewardedAdProvider
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class AdMobProvider(
    private val application: Context,
    private val revenueListener: AdMobRevenueListener,
) : AdProvider {

    companion object {
        private const val TAG = "AdMobMediationProvider"
    }

    private var bannerAd: AdMobBannerAd? = null
    override fun getBannerAd() = bannerAd
    private var interstitialAd: InterstitialAdProvider? = null
    override fun getInterstitialAd() = interstitialAd
    private var rewardedAd: RewardedAdProvider? = null
    override fun getRewardedAd() = rewardedAd

    /**
     * With a null config no object is created. A repeated call replaces objects only for formats
     * that still qualify; the others keep their earlier object.
     */
    override fun initialize(config: AdConfig?) {
        // An empty provider name is treated as AdMob
        val bannerZone = config?.bannerZoneId
        val bannerProvider = config?.bannerProvider
        // The isNullOrEmpty check has already excluded null, so the !! below cannot throw.
        // Example: zone "x" with provider null or "" creates the banner, while provider "other"
        // skips it.
        if (!bannerZone.isNullOrEmpty() && (bannerProvider == "admob" || bannerProvider.isNullOrEmpty())) {
            bannerAd = AdMobBannerAd(bannerZone!!, revenueListener)
        }

        val interstitialZone = config?.interstitialZoneId
        val interstitialProvider = config?.interstitialProvider
        if (!interstitialZone.isNullOrEmpty() && (interstitialProvider == "admob" || interstitialProvider.isNullOrEmpty())) {
            interstitialAd = InterstitialAdProvider(interstitialZone!!, revenueListener)
        }
        val rewardedZone = config?.rewardedZoneId
        val rewardedProvider = config?.rewardedProvider
        if (!rewardedZone.isNullOrEmpty() && (rewardedProvider == "admob" || rewardedProvider.isNullOrEmpty())) {
            rewardedAd = RewardedAdProvider(rewardedZone!!, revenueListener)
        }

        // The SDK is started after the ad objects are created, and its completion callback does
        // not touch them.
        MobileAds.initialize(application, AdMobInitListener)
    }

    /**
     * Only logs the outcome of SDK startup: one forced entry for the SDK, then one debug entry per
     * mediation adapter.
     */
    private object AdMobInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            LogHelper.logDebug(TAG, "AdMob SDK initialized.", force = true)
            for (adapterClass in statusMap.keys) {
                // The !! lookup uses a key taken from the same map, so the entry is present.
                val status: AdapterStatus = statusMap[adapterClass]!!
                LogHelper.logDebug(
                    TAG,
                    "\nAdapter name: ${adapterClass}" +
                            ", \nDescription: ${status.description}" +
                            ", \nLatency: ${status.latency} " +
                            "\nStatus: ${status.initializationState}"
                )
            }
        }
    }
}
