/*
 * Wraps an AppLovin MAX interstitial as this library's InterstitialAd. load() builds a new
 * MaxInterstitialAd for the current activity, attaches an inner listener and the shared revenue
 * listener, starts loading and keeps the object for show(). The inner listener passes each MAX
 * callback on to the AdListener given through setListener. On load success or failure it also
 * reports availability to the base provider. setListener has to run before the first callback,
 * because every callback reads the lateinit listener.
 */
package com.milafen.plankton.ads.providers.applovin.interstitial

import common.ActivityHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.applovin.AbstractAppLovinProvider
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueListener
import com.milafen.plankton.ads.types.InterstitialAd

class AppLovinInterstitialAd(unitId: String, revenueListener: AppLovinRevenueListener) : AbstractAppLovinProvider(), InterstitialAd {
    /**
     * Reading this before setListener has run throws UninitializedPropertyAccessException, so any
     * callback that arrives early fails.
     */
    private lateinit var listener: AdListener
    override fun getListener() = listener
    override fun setListener(listener: AdListener) { this.listener = listener }

    override fun getType() = AdType.INTERSTITIAL

    private val revenueListener: AppLovinRevenueListener = revenueListener
    private val adUnitId: String = unitId

    /**
     * Null until load() runs, and null again once the ad has been displayed.
     */
    private var ad: MaxInterstitialAd? = null

    override fun hide() {
    }

    override fun show() {
        // Does nothing when no ad is held, either before load() or after a display.
        ad?.showAd()
    }

    override fun load() {
        val interstitialAd = MaxInterstitialAd(adUnitId, ActivityHolder.Instance.currentActivity())
        interstitialAd.setListener(InterstitialListener())
        interstitialAd.setRevenueListener(revenueListener)
        interstitialAd.loadAd()
        // Stored as soon as loading starts, not when onAdLoaded fires.
        ad = interstitialAd
    }

    /**
     * Returns a new listener that is not attached to any ad object.
     */
    fun createListener(): InterstitialListener {
        return InterstitialListener()
    }

    inner class InterstitialListener : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            listener.onAdLoaded()
            markAvailable()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            listener.onAdShowed(ad.networkName)
            // A shown interstitial cannot be shown again
            this@AppLovinInterstitialAd.ad = null
        }

        override fun onAdHidden(ad: MaxAd) {
            listener.onAdHidden()
        }

        override fun onAdClicked(ad: MaxAd) {
            listener.onAdClicked()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            listener.onAdFailedToLoad(error.code, error.message)
            // Besides forwarding the failure, passes the MAX error code and message to the base
            // provider's availability tracking.
            updateAvailability(error.code, error.message)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            listener.onAdFailedToShow(error.code, error.message)
        }
    }
}
