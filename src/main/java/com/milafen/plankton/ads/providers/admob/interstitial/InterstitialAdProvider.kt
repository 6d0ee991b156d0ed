/*
 * Loads and shows one AdMob interstitial ad, passing every SDK event on to an AdListener. load()
 * sends a request using the current activity. When an ad arrives, LoadCallback stores it, attaches
 * a FullScreenCallback and sets up the shared revenue listener for it. show() displays the stored
 * ad. The ad is dropped after it is dismissed, after a failed show and after a failed load, so
 * load() must run again before each show. setListener must be called before load(), because the
 * callbacks read the listener without a check.
 */
package com.milafen.plankton.ads.providers.admob.interstitial

import common.ActivityHolder
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.admob.AdMobBaseProvider
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdProvider(
    private val adUnitId: String,
    private val revenueListener: AdMobRevenueListener,
) : AdMobBaseProvider(), com.milafen.plankton.ads.types.InterstitialAd {

    /**
     * As a lateinit property, it throws UninitializedPropertyAccessException if a callback or
     * getListener reads it before setListener has run.
     */
    private lateinit var listener: AdListener
    override fun getListener() = listener
    override fun setListener(listener: AdListener) { this.listener = listener }

    private val type = AdType.INTERSTITIAL
    /**
     * Holds the last loaded ad. It is null before the first successful load and after a dismissal
     * or failure, and while it is null show() does nothing.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun getType(): AdType {
        return type
    }

    override fun hide() {

    }

    override fun show() {

        ActivityHolder.Instance.withActivity { activity ->
            interstitialAd?.show(activity)
        }
    }

    override fun load() {

        loadAd()
    }

    private fun loadAd() {

        // The !! throws if no activity is current when loading starts, instead of passing null to
        // the SDK.
        val activity = ActivityHolder.Instance.currentActivity!!
        val adRequest = AdRequest
            .Builder()
            .build()

        val loadCallback = createLoadCallback()
        // Each call makes a new LoadCallback, and the result arrives later through that callback,
        // not as a return value.
        InterstitialAd.load(activity, adUnitId, adRequest, loadCallback)
    }

    private fun createLoadCallback(): InterstitialAdLoadCallback {
        return LoadCallback()
    }

    /**
     * Changes and returns the single injected revenue listener, so each successful load overwrites
     * the format and ad unit it reports.
     */
    private fun configureRevenueListener(): AdMobRevenueListener {

        revenueListener.adFormat = type
        revenueListener.adUnitId = adUnitId

        return revenueListener
    }

    private fun createFullScreenCallback(): FullScreenContentCallback {
        return FullScreenCallback()
    }

    private inner class LoadCallback : InterstitialAdLoadCallback() {

        override fun onAdLoaded(ad: InterstitialAd) {

            listener.onAdLoaded()

            markAvailable()

            interstitialAd = ad

            // The full-screen callback is attached before any show(), so dismissal and failure
            // events can clear the stored ad.
            val fullScreenCallback = createFullScreenCallback()
            interstitialAd?.fullScreenContentCallback = fullScreenCallback

            interstitialAd?.run {

                val paidEventListener = configureRevenueListener()
                paidEventListener.updateAdapterName(
                    responseInfo?.mediationAdapterClassName,
                )
                paidEventListener.updateResponseId(
                    responseInfo?.responseId,
                )

                // The paid event listener is registered only after the adapter name and response
                // id are copied from this ad's responseInfo, and either may be null.
                setOnPaidEventListener(paidEventListener)
            }

        }

        override fun onAdFailedToLoad(adError: LoadAdError) {

            listener.onAdFailedToLoad(adError.code, adError.message)

            handleLoadError(adError.code, adError.message)

            interstitialAd = null
        }

    }

    private inner class FullScreenCallback : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {

            listener.onAdHidden()
            interstitialAd = null
        }

        override fun onAdShowedFullScreenContent() {

            // Both values come from the stored ad and are null when responseInfo is missing.
            val adapterClassName = interstitialAd
                ?.responseInfo
                ?.mediationAdapterClassName

            val responseId = interstitialAd
                ?.responseInfo
                ?.responseId

            listener.onAdShowed(adapterClassName, responseId)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {

            listener.onAdFailedToShow(adError.code, adError.message)
            interstitialAd = null
        }

    }
}
