/*
 * Runs the banner load cycle with its own listener in place of the base callbacks. Load and show
 * failures both lead to another scheduled load, a successful load resets the failure count, and
 * every result is reported to analytics as a banner. Showing just schedules a load, with no ready
 * check.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.AnalyticsHandler
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.types.AdInstance
import com.milafen.plankton.internal.helper.LogHelper.logDebug

class BannerCycleManager(private val analyticsHandler: AnalyticsHandler) : CycleManager(analyticsHandler) {

    /**
     * With the base clamping to the last entry, a first failure waits 1 s and four or more
     * failures wait 5 s.
     */
    private val bannerRetryDelays = listOf(0, 1, 2, 5)

    override val retryDelays = bannerRetryDelays

    private val adListener = object : AdListener {
        override fun onAdLoaded() {

            logDebug(TAG, "onAdLoaded $adType")

            // The next scheduled load then starts from the first, zero delay.
            failureCount = 0

            analyticsHandler.trackAdLoadResult(
                adType = AdType.BANNER,
                isSuccess = true
            )
        }

        override fun onAdFailedToLoad(code: Int, message: String) {

            logDebug(TAG, "onAdFailedToLoad $adType with: code = $code, message = $message")

            failureCount++

            analyticsHandler.trackAdLoadResult(
                adType = AdType.BANNER,
                isSuccess = false,
                errorCode = code,
                errorMessage = message
            )

            // This goes through showAd, which only schedules a load; failureCount was raised
            // first, so the delay grows with each failure.
            showAd(PLACEMENT)
        }

        override fun onAdFailedToShow(code: Int, message: String) {

            logDebug(TAG, "onAdFailedToShow $adType with: code = $code, message = $message")

            analyticsHandler.trackAdShowResult(
                adType = AdType.BANNER,
                isSuccess = false,
                placement = PLACEMENT,
                errorCode = code,
                errorMessage = message
            )

            // Reschedules without raising failureCount, so the delay stays at the current step.
            showAd(PLACEMENT)
        }

        override fun onRewardEarned() {}

        override fun onAdShowed(adNetwork: String?, responseId: String?) {

            val adNetworkParsed = parseAdNetwork(adNetwork)

            logDebug(
                TAG,
                "onAdShowed $adType with: adNetwork = $adNetworkParsed, responseId = $responseId"
            )

            analyticsHandler.trackAdShowResult(
                adType = AdType.BANNER,
                isSuccess = true,
                placement = PLACEMENT,
                adSource = adNetworkParsed,
                responseId = responseId
            )
        }

        override fun onAdHidden() {}


        override fun onAdClicked() {}
    }

    override fun attachAd(ad: AdInstance) {
        // Both fields must be set before the listener is attached, since its log lines read the
        // lateinit adType; unlike the base attachAd, no load is scheduled here.
        this.adType = ad.type
        this.ad = ad

        ad.setListener(adListener)
    }

    override fun hide() {
        ad.hide()
    }

    /**
     * The placement is ignored and adReady is never checked.
     */
    override fun showAd(placement: String) {
        scheduleLoad()
    }

    companion object {
        private const val TAG = "BannerCycleManager"
        const val PLACEMENT = "banner"
    }
}
