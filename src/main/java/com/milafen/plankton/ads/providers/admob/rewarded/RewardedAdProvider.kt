/*
 * Loads and shows one AdMob rewarded ad, passing load, show, dismiss and reward events to an
 * AdListener. load() sends a request using the current activity. When an ad arrives, LoadCallback
 * stores it, attaches a FullScreenCallback and sets up the shared revenue listener with this ad's
 * adapter name and response id. show() displays the stored ad and forwards the reward through
 * onRewardEarned. When the ad appears, those revenue details are written again. After dismissal, a
 * failed show or a failed load, the stored ad is cleared, so each show needs a new load().
 */
package com.milafen.plankton.ads.providers.admob.rewarded

import common.ActivityHolder
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.admob.AdMobBaseProvider
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdProvider(
    private val adUnitId: String,
    private val revenueListener: AdMobRevenueListener,
) : AdMobBaseProvider(), com.milafen.plankton.ads.types.RewardedAd {

    /**
     * As a lateinit property, it must be set through setListener before load(), show() or any
     * callback reads it, or it throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: AdListener
    override fun getListener() = listener
    override fun setListener(listener: AdListener) { this.listener = listener }

    private val type = AdType.REWARDED
    /**
     * It is null until a load succeeds, and again after dismissal or failure, and while it is null
     * show() does nothing.
     */
    private var rewardedAd: RewardedAd? = null

    override fun getType(): AdType {
        return type
    }

    override fun hide() {

    }

    override fun show() {

        ActivityHolder.Instance.withActivity { activity ->

            val onUserEarnedRewardListener = OnUserEarnedRewardListener {
                listener.onRewardEarned()
            }

            rewardedAd?.show(activity, onUserEarnedRewardListener)
        }
    }

    override fun load() {

        loadAd()
    }

    private fun loadAd() {

        // The !! throws if no activity is current when loading starts.
        val activity = ActivityHolder.Instance.currentActivity!!
        val adRequest = AdRequest
            .Builder()
            .build()

        val loadCallback = createLoadCallback()
        // A new LoadCallback is made for each request, and the loaded ad comes back only through
        // it.
        RewardedAd.load(activity, adUnitId, adRequest, loadCallback)
    }

    private fun createLoadCallback(): RewardedAdLoadCallback {
        return LoadCallback()
    }

    /**
     * Changes and returns the one injected revenue listener, so its format and ad unit are
     * overwritten on every successful load.
     */
    private fun configureRevenueListener(): AdMobRevenueListener {

        revenueListener.adFormat = type
        revenueListener.adUnitId = adUnitId

        return revenueListener
    }

    private fun createFullScreenCallback(): FullScreenContentCallback {
        return FullScreenCallback()
    }

    private inner class LoadCallback : RewardedAdLoadCallback() {

        override fun onAdLoaded(ad: RewardedAd) {

            listener.onAdLoaded()

            markAvailable()

            rewardedAd = ad

            val fullScreenCallback = createFullScreenCallback()
            // Attached before show(), so the dismissal and failure callbacks below can clear the
            // stored ad.
            rewardedAd?.fullScreenContentCallback = fullScreenCallback

            rewardedAd?.run {

                val paidEventListener = configureRevenueListener()
                paidEventListener.updateAdapterName(
                    responseInfo?.mediationAdapterClassName,
                )
                paidEventListener.updateResponseId(
                    responseInfo?.responseId,
                )

                // Registered after the adapter name and response id are copied from responseInfo,
                // either of which may be null.
                setOnPaidEventListener(paidEventListener)
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {

            listener.onAdFailedToLoad(adError.code, adError.message)

            handleLoadError(adError.code, adError.message)

            rewardedAd = null
        }
    }

    private inner class FullScreenCallback : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {

            listener.onAdHidden()
            rewardedAd = null
        }

        override fun onAdShowedFullScreenContent() {

            val adapterClassName = rewardedAd
                ?.responseInfo
                ?.mediationAdapterClassName

            val responseId = rewardedAd
                ?.responseInfo
                ?.responseId

            listener.onAdShowed(adapterClassName, responseId)

            // Copies the shown ad's details into the shared revenue listener again, so it reports
            // the ad actually on screen even if it was reconfigured after this ad loaded.
            revenueListener.updateAdapterName(adapterClassName)
            revenueListener.updateResponseId(responseId)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {

            listener.onAdFailedToShow(adError.code, adError.message)
            // After a failed show the ad is dropped, so a later show() does nothing until load()
            // succeeds again.
            rewardedAd = null
        }
    }
}
