/*
 * Wraps a MAX banner view. load creates a fresh MaxAdView for the unit id, starts its request,
 * sizes it to the adaptive banner height and attaches it straight away, and hide detaches and
 * destroys it. SDK callbacks are forwarded to the AdListener given through setListener and update
 * the availability flag inherited from AbstractAppLovinProvider. setListener must be called before
 * load, since the callbacks and the not-loaded path read the lateinit listener.
 */
package com.milafen.plankton.ads.providers.applovin.banner

import common.ActivityHolder
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdConstants
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.applovin.AbstractAppLovinProvider
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueListener
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.internal.helper.LogHelper

/**
 * AppLovin MAX banner ad implementation
 */
class AppLovinBannerAd(
    private val unitId: String,
    private val revenueListener: AppLovinRevenueListener
) : BannerAd, AbstractAppLovinProvider() {

    private lateinit var listener: AdListener
    private var adView: MaxAdView?  = null
    private var container: RelativeLayout? = null
    /**
     * onAdLoaded reports both loaded and showed because load has already attached the view; it
     * also restores availability and paints the view background black.
     */
    private val adListener = object : MaxAdViewAdListener {

        override fun onAdExpanded(ad: MaxAd) {
            LogHelper.logDebug(TAG, "onAdExpanded()")
        }

        override fun onAdCollapsed(ad: MaxAd) {
            LogHelper.logDebug(TAG, "onAdCollapsed()")
        }

        override fun onAdLoaded(ad: MaxAd) {
            listener.onAdLoaded()
            listener.onAdShowed(ad.networkName)
            markAvailable()
            adView?.setBackgroundColor(Color.BLACK)
        }

        // A connectivity failure marks the banner not ready before the listener hears of it, while
        // any other failure leaves it ready.
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            updateAvailability(error.code, error.message)
            listener.onAdFailedToLoad(error.code, error.message)
        }


        override fun onAdDisplayed(ad: MaxAd) {}
        override fun onAdHidden(ad: MaxAd) {}
        override fun onAdClicked(ad: MaxAd) {
            listener.onAdClicked()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            listener.onAdFailedToShow(error.code, error.message)
        }
    }

    override fun attachToView(view: View) {
        super.attachToView(view)
    }

    /**
     * Does nothing; the banner becomes visible when load attaches it.
     */
    override fun show() {}

    /**
     * After this adView is null, so the next load builds a new view.
     */
    override fun hide() {
        ActivityHolder.Instance.withActivity { act ->
            super.detachFromView()
            adView?.destroy()
            adView = null
        }
    }

    /**
     * Attachment follows right after loadAd is requested rather than waiting for onAdLoaded; the
     * !! throws if there is no current activity.
     */
    override fun load() {
        adView = MaxAdView(unitId, ActivityHolder.Instance.currentActivity()).apply {
            setListener(adListener)
            setRevenueListener(revenueListener)
            loadAd()
        }
        showAd(ActivityHolder.Instance.currentActivity()!!)
    }

    override fun getType(): AdType {
        return AdType.BANNER
    }

    override fun getListener(): AdListener {
        return listener
    }

    override fun setListener(listener: AdListener) {
        this.listener = listener
    }

    override fun getBannerLayout(): RelativeLayout? {
        return container
    }

    override fun setBannerLayout(layout: RelativeLayout?) {
        this.container = layout
    }

    private fun showAd(activity: Activity) {
        adView?.let {
            applyAdaptiveHeight(activity) // apply dynamic height before attaching
            attachToView(it)
        } ?: listener.onAdFailedToShow(AdConstants.NOT_LOADED_ERROR_CODE, AdConstants.NOT_LOADED_MESSAGE)
    }

    /**
     * Converts the adaptive banner height from dp to px for this device and sets full-width layout
     * params before the view is attached, then turns on adaptive mode through the adaptive_banner
     * extra parameter.
     */
    private fun applyAdaptiveHeight(activity: Activity) {
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)

        // Apply height to layout params
        adView?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx
        )

        // Enable Adaptive Banners
        adView?.setExtraParameter("adaptive_banner", "true")
    }

    companion object {
        private const val TAG = "AppLovinBanner"
    }
}
