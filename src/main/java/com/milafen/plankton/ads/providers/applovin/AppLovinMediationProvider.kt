/*
 * Builds the AppLovin banner, interstitial and rewarded ad objects that the config assigns to
 * "applovin", and starts the AppLovin SDK with the "max" mediation provider if it is not yet
 * initialized. All three ad objects share the one revenue listener given to the constructor. Each
 * getter returns null for a format that was not set up, so initialize must run before the getters
 * return anything.
 */
package com.milafen.plankton.ads.providers.applovin

import common.ActivityHolder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.applovin.banner.AppLovinBannerAd
import com.milafen.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd
import com.milafen.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.LogHelper

class AppLovinMediationProvider(private val revenueListener: AppLovinRevenueListener) :
    AdProvider {
    private var bannerProvider: AppLovinBannerAd? = null
    private var interstitialProvider: AppLovinInterstitialAd? = null
    private var rewardedProvider: AppLovinRewardedAd? = null

    override fun getInterstitialAd() = interstitialProvider
    override fun getBannerAd() = bannerProvider
    override fun getRewardedAd() = rewardedProvider

    fun getBannerProvider(): AppLovinBannerAd? {
        return bannerProvider
    }

    fun getInterstitialProvider(): AppLovinInterstitialAd? {
        return interstitialProvider
    }

    fun getRewardedProvider(): AppLovinRewardedAd? {
        return rewardedProvider
    }

    /**
     * Each format needs a non-empty zone id and its provider field equal to "applovin"; a null
     * config skips all three, but the SDK is still fetched and initialized. A later call whose
     * config no longer matches keeps the earlier ad object, since these fields are only assigned
     * here, never cleared.
     */
    override fun initialize(config: AdConfig?) {
        if (config != null
            && config.bannerZoneId.isNullOrEmpty() == false
            && config.bannerProvider == "applovin"
        ) {
            bannerProvider = AppLovinBannerAd(config.bannerZoneId!!, revenueListener)
        }

        if (config != null
            && config.interstitialZoneId.isNullOrEmpty() == false
            && config.interstitialProvider == "applovin"
        ) {
            interstitialProvider =
                AppLovinInterstitialAd(config.interstitialZoneId!!, revenueListener)
        }

        if (config != null
            && config.rewardedZoneId.isNullOrEmpty() == false
            && config.rewardedProvider == "applovin"
        ) {
            rewardedProvider = AppLovinRewardedAd(config.rewardedZoneId!!, revenueListener)
        }

        // The SDK instance is obtained with the current activity. Verbose logging is switched on
        // every time, but on repeat calls the mediation provider and init listener are skipped
        // once isInitialized reports true.
        val sdk = AppLovinSdk.getInstance(ActivityHolder.Instance.currentActivity())
        sdk.settings.setVerboseLogging(true)

        if (!sdk.isInitialized()) {
            sdk.setMediationProvider("max")
            sdk.initializeSdk(SdkInitListener(sdk))
        }
    }

    companion object {
        private const val TAG = "AppLovinMediationProvider"
    }

    class SdkInitListener(private val sdk: AppLovinSdk) : AppLovinSdk.SdkInitializationListener {
        override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
            LogHelper.logDebug(
                TAG,
                "MAX SDK Initialized. Configuration: $configuration",
                force = true
            )
            LogHelper.logDebug(TAG, sdk.availableMediatedNetworks.toString())
        }
    }
}
