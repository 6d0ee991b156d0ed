/*
 * Drives the load-and-show cycle of one ad as its own listener. attachAd binds the ad and
 * schedules the first load. The callbacks keep a ready flag and a failure count, and each failure
 * or close posts another load on the main thread after a delay from retryDelays. Results go to
 * analytics, and failed shows also tell Unity the ad closed. attachAd must run first, and showAd
 * before any show callback, since ad, adType and placement are lateinit.
 */
package com.milafen.plankton.ads.cyclemanagers

import android.os.Handler
import android.os.Looper
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.AnalyticsHandler
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.types.AdInstance
import com.milafen.plankton.internal.helper.LogHelper.logDebug
import com.milafen.plankton.internal.helper.LogHelper.logDeveloperDebug
import com.milafen.plankton.internal.unity.UnityMessenger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

abstract class CycleManager(private val analyticsHandler: AnalyticsHandler) : AdListener {

    /**
     * Set true only by onAdLoaded, and cleared on load failure, on show failure and after
     * showing; showAd checks it.
     */
    private val adReady = AtomicBoolean(false)
    /**
     * Written only by showAd and read by the show callbacks, so it holds the last requested
     * placement.
     */
    private lateinit var placement: String
    lateinit var adType: AdType
    lateinit var ad: AdInstance
    open val retryDelays = listOf(0, 1, 2, 5, 10)
    /**
     * Counts consecutive load failures and picks the retry step; a successful load resets it.
     */
    var failureCount = 0

    private val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * Asks the ad itself, unlike isAdReady, which reads the flag kept by the callbacks.
     */
    fun isOnline(): Boolean {

        logDeveloperDebug(TAG, "isOnline: ${ad.isReady()}")

        return ad.isReady()
    }

    fun isAdReady(): Boolean {

        logDeveloperDebug(TAG, "Is $adType ad ready: ${adReady.get()}")

        return adReady.get()
    }

    /**
     * The attempt is clamped to the last index: with the default list, attempt 0 gives 0 ms and
     * attempt 7 gives index 4, so 10000 ms. The list must not be empty.
     */
    fun retryDelayMillis(attempt: Int, retryDelays: List<Int>): Long {
        val index = min(attempt, retryDelays.size - 1)
        return retryDelays[index].toLong() * 1000
    }

    fun parseAdNetwork(adNetwork: String?): String? {
        // Drops the first two dot-separated parts and keeps the last remaining one, so "a.b.c.d"
        // gives "d". Null gives null, and a name of two or fewer parts is kept whole.
        return adNetwork?.split(".")?.drop(2)?.lastOrNull() ?: adNetwork
    }

    fun scheduleLoad() {
        // The delay is fixed when the load is posted. Each call posts its own load, and earlier
        // posts are not cancelled.
        val delayMs = retryDelayMillis(failureCount, retryDelays)

        logDebug(TAG, "Will load $adType in $delayMs millis...")

        mainHandler.postDelayed({
            logDebug(TAG, "Start loading $adType...")
            ad.load()
        }, delayMs)
    }

    open fun hide() {}

    open fun attachAd(ad: AdInstance) {
        this.adType = ad.type
        this.ad = ad
        this.ad.setListener(this)

        scheduleLoad()
    }

    open fun showAd(placement: String) {
        // Stored before the check so that the failure report carries this placement.
        this.placement = placement
        if (adReady.get()) {

            logDebug(TAG, "Showing $adType with placement $placement")

            ad.show()
        } else {
            onAdFailedToShow(ERROR_AD_SHOW_WITHOUT_LOAD, "Ad has not loaded yet.")
        }
    }

    override fun onAdLoaded() {

        logDebug(TAG, "onAdLoaded $adType")

        analyticsHandler.trackAdLoadResult(
            adType = adType,
            isSuccess = true,
        )

        adReady.set(true)
        // The next retry step restarts at zero delay.
        failureCount = 0
    }

    override fun onAdFailedToLoad(code: Int, message: String) {

        logDebug(TAG, "onAdFailedToLoad $adType with: code = $code, message = $message")

        analyticsHandler.trackAdLoadResult(
            adType = adType,
            isSuccess = false,
            errorCode = code,
            errorMessage = message
        )

        adReady.set(false)
        // Raised before scheduling, so the first failure waits retryDelays[1], which is 1 s by
        // default.
        failureCount++
        scheduleLoad()
    }

    override fun onRewardEarned() {

        logDebug(TAG, "onRewardEarned $adType")
    }

    override fun onAdFailedToShow(code: Int, message: String) {

        logDebug(TAG, "onAdFailedToShow $adType with: code = $code, message = $message")

        UnityMessenger.AdEvents.notifyAdClosed(false, false)

        analyticsHandler.trackAdShowResult(
            adType = adType,
            isSuccess = false,
            placement = placement,
            errorCode = code,
            errorMessage = message
        )

        // A show attempted before loading leaves the flag as it is and posts no extra load.
        if (code != ERROR_AD_SHOW_WITHOUT_LOAD) {
            adReady.set(false)

            scheduleLoad()
        }
    }
    
    override fun onAdHidden() {
        logDebug(TAG, "onAdClosed $adType")

        // The delay comes from the current failure count, which a successful load has reset to 0,
        // so the reload starts at once.
        scheduleLoad()
    }

    override fun onAdShowed(adNetwork: String?, responseId: String?) {

        logDebug(
            TAG,
            "onAdShowed $adType with: adNetwork = ${parseAdNetwork(adNetwork)}, responseId = $responseId"
        )

        analyticsHandler.trackAdShowResult(
            adType = adType,
            isSuccess = true,
            placement = placement,
            adSource = parseAdNetwork(adNetwork),
            responseId = responseId
        )

        // Cleared as soon as the ad shows, so showAd refuses a second show; the next load waits
        // for onAdHidden.
        adReady.set(false)
    }

    override fun onAdClicked() {
        logDebug(TAG, "onAdClicked $adType")
    }

    companion object {
        private const val TAG = "PlanktonCycleManager"

        // Code reported when showing is requested before the ad has loaded; it does not trigger a reload.
        private const val ERROR_AD_SHOW_WITHOUT_LOAD = 1234
    }
}
