/*
 * Shared request and show flow for the Tapsell Mediation formats. A subclass's load() sends a
 * request whose outcome reaches requestListener, which keeps the ad id, updates availability and
 * tells the AdListener. show() passes that id and the current activity to the subclass's showAd,
 * whose StateListener relays the shown ad's events. setListener must be called before any request
 * completes or show runs.
 */
package com.milafen.plankton.ads.providers.tapsellplus

import android.app.Activity
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdConstants
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.applovin.AbstractAppLovinProvider
import common.ActivityHolder
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener

/**
 * What the three Tapsell Mediation ads share, on the AdInstance contract: load() requests an ad,
 * show() shows the requested one, hide() hides. A request's id is kept until it is shown.
 */
abstract class TapsellPlusAd(private val adType: AdType) : AbstractAppLovinProvider() {
    /**
     * lateinit, so a callback or show() that runs before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: AdListener
    protected var adId: String? = null

    override fun getListener() = listener
    override fun setListener(listener: AdListener) { this.listener = listener }
    override fun getType() = adType

    protected val requestListener = object : RequestResultListener {
        override fun onSuccess(adId: String) {
            // Qualified because the callback's parameter shadows the field.
            this@TapsellPlusAd.adId = adId
            markAvailable()
            listener.onAdLoaded()
            // The subclass hook runs last, after availability and the listener are updated; the
            // banner shows itself from here.
            onLoaded()
        }

        override fun onFailure(message: String) {
            // A failed reload drops any earlier id, so show() then reports not loaded.
            adId = null
            updateAvailability(-1, message)
            listener.onAdFailedToLoad(-1, message)
        }
    }

    protected open fun onLoaded() {}

    override fun show() {
        // Read once into a local, because the mutable field could change between the null check
        // and the call.
        val id = adId
        if (id == null) {
            listener.onAdFailedToShow(AdConstants.NOT_LOADED_ERROR_CODE, AdConstants.NOT_LOADED_MESSAGE)
            return
        }
        ActivityHolder.Instance.withActivity { showAd(id, it) }
    }

    protected abstract fun showAd(adId: String, activity: Activity)

    override fun hide() {}

    /** The events of a shown ad; closed and rewarded are the fullscreen formats' own. */
    protected open inner class StateListener(private val shownId: String) : AdStateListener {
        override fun onAdImpression() = listener.onAdShowed(Tapsell::class.java.name, shownId)
        override fun onAdClicked() = listener.onAdClicked()
        override fun onAdFailed(message: String) = listener.onAdFailedToShow(-1, message)
        fun onClosed() = listener.onAdHidden()
        fun onRewardEarned() = listener.onRewardEarned()
    }
}
