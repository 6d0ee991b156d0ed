/*
 * Sets up ad display from a JSON config and routes show, hide and status calls, which name the ad
 * type as a string, to per-type cycle managers. initialize parses the config and looks up the
 * banner, interstitial and rewarded providers through the factory. It initializes each distinct
 * provider, takes one ad instance per slot from the configured provider and registers an activity
 * callback. Only when that callback first runs are the ad instances attached to their cycle
 * managers and entered into the type-keyed map, so until then every query finds no manager. If a
 * fullscreen show cannot be served, the Unity side is told the ad closed without success.
 */
package com.milafen.plankton.ads

import common.ActivityHolder
import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager
import com.milafen.plankton.ads.cyclemanagers.CycleManager
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.types.AdInstance
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.DeviceInfoHelper
import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.LogHelper.logDebug
import com.milafen.plankton.internal.helper.LogHelper.logError
import com.milafen.plankton.internal.helper.LogHelper.logWarning
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import java.util.concurrent.atomic.AtomicBoolean

internal class PlanktonAd(
    private val mediationProviderFactory: MediationProviderFactory,
    private val bannerCycleManager: BannerCycleManager,
    private val interstitialCycleManager: InterstitialCycleManager,
    private val rewardedCycleManager: RewardedCycleManager,
    private val deviceInfoHelper: DeviceInfoHelper
) {
    /**
     * Set at the end of initialize; the public methods only log a warning while it is false, and
     * only show returns early on it.
     */
    private var initialized = false
    /**
     * Filled by registerCycle and keyed by each ad instance's own type; it stays empty until the
     * activity callback first runs.
     */
    private val cycleManagers = mutableMapOf<AdType, CycleManager>()
    /**
     * A set, so a provider object named for several slots is kept once: the same provider for
     * interstitial and rewarded gives one entry and one initialize call.
     */
    private var providers = mutableSetOf<AdProvider>()

    /**
     * Set by configureProviders; it stays null when the config is null or the slot's name resolves
     * to no provider, and then no manager is registered for that slot.
     */
    private var bannerAd: BannerAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Lets the activity callback register managers only on its first pass.
     */
    private val cyclesLoaded = AtomicBoolean(false)

    companion object {
        private const val TAG = "PlanktonAd"
    }

    @Tracked
    fun isOnline(): Boolean {
        if (!initialized)
            logWarning(TAG, "Plankton Ad needs to be initialized!")

        // A missing manager counts as online, so this returns true before managers are registered.
        val isInterstitialOnline = cycleManagers[AdType.INTERSTITIAL]?.isOnline() ?: true

        // Both fullscreen types must be online; the banner manager is not consulted.
        return isInterstitialOnline && (cycleManagers[AdType.REWARDED]?.isOnline() ?: true)
    }

    @Tracked
    fun getAndroidAdId(): String {
        // Falls back to an empty string when the device info has no ad id.
        return deviceInfoHelper.adId ?: ""
    }

    @Tracked
    fun initialize(json: String) {
        logDebug(TAG, "Initializing Plankton Ad...", true)

        // Null when parsing fails; the later steps then add no providers and set no ad instances,
        // yet initialized still becomes true.
        val config = readAdConfig(json)

        collectProviders(config)

        // initialize and configure ad providers
        providers.forEach { it.initialize(config) }
        // Runs after each provider's initialize, so ad instances come from providers that are
        // already set up.
        configureProviders(config)

        // register activity callback
        ActivityHolder.Instance.addCallback(ActivityCallback(this))

        initialized = true
    }

    @Tracked
    @Logged(type = AspectType.Admob)
    fun showAdMobDebugger() {
        logDebug(TAG, "Showing AdMob mediation debugger")

        val activity = ActivityHolder.Instance.getActivity()
        if(activity != null) {
            // The activity only supplies the UI thread; the inspector itself is opened with the
            // application instance.
            activity.runOnUiThread(AdInspectorOpener())
        } else {
            logDebug(TAG, "Failed to show Ad Inspector. Activity instance is null!")
        }
    }

    @Tracked
    @Logged(type = AspectType.Applovin)
    fun showMaxDebugger() {
        logDebug(TAG, "Showing MAX Mediation debugger")

        val sdk = AppLovinSdk.getInstance(ActivityHolder.Instance.getActivity())
        sdk.showMediationDebugger()
    }

    @Tracked
    fun hide(adType: String) {
        logDebug(TAG, "hide $adType called.")
        // Unlike show, hide carries on, and it does nothing when the parsed type has no manager.
        if (!initialized) {
            logWarning(TAG, "Plankton Ad needs to be initialized!")
        }

        // get manager
        val type = AdType.parse(adType, false)
        cycleManagers[type]?.hide()
    }

    @Tracked
    @JvmOverloads
    fun show(adType: String, placement: String = "") {
        logDebug(TAG, "show $adType called.")

        // get ad type
        val type = AdType.parse(adType, false)

        if (!initialized) {
            logWarning(TAG, "Plankton Ad needs to be initialized!")
            // Before initialization a fullscreen show still produces a failed close event for the
            // Unity side; a banner request produces nothing.
            applyUnityFallback(type)
            return
        }

        // With no registered manager for the type, for example before the first activity callback,
        // the same fallback runs.
        cycleManagers[type]?.showAd(placement) ?: applyUnityFallback(type)
    }

    @Tracked
    fun isReady(adType: String): Boolean {
        if (!initialized)
            logWarning(TAG, "Plankton Ad needs to be initialized!")

        val manager = cycleManagers[AdType.parse(adType, false)]
        // False when no manager is registered for the type.
        return manager?.isAdReady() ?: false
    }

    private fun readAdConfig(json: String): AdConfig? {
        logDebug(TAG, "Reading ad config json...", true)

        var adConfig: AdConfig? = null
        try {
            adConfig = GsonHelper.gson.fromJson(json, AdConfig::class.java)
        } catch (ex: Exception) {
            logError(TAG, "Failed to read the ad config json input: ${ex.message}", true)
        }

        return adConfig
    }

    private fun configureProviders(adConfig: AdConfig?) {
        logDebug(TAG, "Initializing ad providers.")

        // get providers from config
        adConfig?.let { config ->
            bannerAd = getProvider(config.bannerProvider)?.getBannerAd()
            interstitialAd = getProvider(config.interstitialProvider)?.getInterstitialAd()
            rewardedAd = getProvider(config.rewardedProvider)?.getRewardedAd()
        }
    }

    private fun getProvider(name: String?): AdProvider? {
        return mediationProviderFactory.getProvider(name)
    }

    private fun applyUnityFallback(adType: AdType) {
        // Only rewarded and interstitial requests send the event, with isFullscreen false and
        // isSuccess false.
        when(adType) {
            AdType.REWARDED,
            AdType.INTERSTITIAL -> UnityMessenger.AdEvents.notifyAdClosed(isFullscreen = false, isSuccess = false)
            else -> {}
        }
    }

    private fun registerCycleManagers() {
        registerCycle(bannerAd, bannerCycleManager)
        registerCycle(interstitialAd, interstitialCycleManager)
        registerCycle(rewardedAd, rewardedCycleManager)
        // Set even when all three instances were null, so no later callback tries registration
        // again.
        cyclesLoaded.set(true)
    }

    private fun registerCycle(adInstance: AdInstance?, cycleManager: CycleManager) {
        adInstance?.let {
            // The key is the instance's type, not the slot it was configured for.
            cycleManagers[it.type] = cycleManager
            cycleManager.attachAd(it)
        }
    }

    private fun collectProviders(config: AdConfig?) {
        // get providers from config
        config?.let { config ->
            getProvider(config.bannerProvider)?.let {
                providers.add(it)
            }
            getProvider(config.interstitialProvider)?.let {
                providers.add(it)
            }
            getProvider(config.rewardedProvider)?.let {
                providers.add(it)
            }
        }
    }

    class AdInspectorOpener : Runnable {
        override fun run() {
            MobileAds.openAdInspector(PlanktonApplication.getInstance(), AdInspectorListener())
        }

        class AdInspectorListener : OnAdInspectorClosedListener {
            override fun onAdInspectorClosed(error: AdInspectorError?) {
                // Also runs when the inspector closes without an error; the code and message then
                // log as null.
                logDebug(TAG, "AdInspector error! Code: ${error?.code}, Message: ${error?.message}")
            }
        }
    }

    class ActivityCallback(private val plankton: PlanktonAd) : (Activity) -> Unit {
        override operator fun invoke(activity: Activity) {
            // After the first registration every later invocation does nothing.
            if (!plankton.cyclesLoaded.get()) {
                plankton.registerCycleManagers()
            }
        }
    }
}
