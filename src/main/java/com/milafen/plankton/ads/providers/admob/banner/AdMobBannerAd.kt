/*
 * Loads an AdMob adaptive banner and attaches it to the view as soon as it loads. The banner is
 * sized to the banner layout's width, or to the screen width when the layout is absent or measures
 * zero. load discards any earlier AdView, builds a new one, wires the ad and paid-event listeners,
 * and then requests an ad. Load failures notify the listener, update availability through the base
 * class and destroy the view. The listener must be set before load, because the callbacks read the
 * lateinit field.
 */
package com.milafen.plankton.ads.providers.admob.banner

import common.ActivityHolder
import android.util.DisplayMetrics
import android.widget.RelativeLayout
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdConstants
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.admob.AdMobBaseProvider
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.internal.PlanktonApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

internal class AdMobBannerAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener,
) : AdMobBaseProvider(), BannerAd {

    companion object {
        private const val TAG = "AdMobBanner"
    }

    private lateinit var listener: AdListener
    override fun getListener() = listener
    override fun setListener(listener: AdListener) { this.listener = listener }
    override fun getType() = AdType.BANNER
    private var bannerLayout: RelativeLayout? = null
    override fun getBannerLayout() = bannerLayout
    override fun setBannerLayout(layout: RelativeLayout?) { bannerLayout = layout }
    private var adView: AdView? = null

    /**
     * Teardown runs inside the block passed to attachToActivity. Clearing adView makes the next
     * load build a fresh view.
     */
    override fun hide() {
        ActivityHolder.instance.attachToActivity { activity ->
            detachFromView()
            adView?.destroy()
            adView = null
        }
    }

    /**
     * Empty because the banner is attached directly from onAdLoaded.
     */
    override fun show() {
    }

    override fun load() {
        if (adView != null)
            hide()
        val application = PlanktonApplication.getInstance()
        adView = AdView(application).apply {
            adUnitId = this@AdMobBannerAd.unitId
            adSize = createAdSize()
        }
        attachListeners()

        adView?.loadAd(AdRequest.Builder().build()) ?: handleLoadFailure(-1, "AdView is null")
    }

    private fun createAdSize(): AdSize {
        // Requires a current activity, because a null from typeSafeRef throws at the !!.
        val activity =
            ActivityHolder.instance.typeSafeRef()!!
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = bannerLayout?.width?.toFloat()
        if (adWidthPixels == null || adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Converts pixels to dp for the adaptive size. For example, a 1080 px width at density
        // 2.75 gives 392 dp after truncation.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity, adWidth
        )
    }

    private fun attachListeners() {
        // Overwrites the shared revenue listener's format and unit id, so later paid events are
        // attributed to this banner.
        revenueListener.adFormat = type
        revenueListener.adUnitId = unitId
        adView?.onPaidEventListener = revenueListener
        adView?.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdClicked() {
                listener.onAdClicked()
            }

            override fun onAdClosed() {
                listener.onAdHidden()
                // Closing the ad also tears the view down, so showing it again needs a new load.
                hide()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                handleLoadFailure(adError.code, adError.message)
            }

            override fun onAdImpression() {
                val network = adView?.responseInfo?.mediationAdapterClassName
                val responseId = adView?.responseInfo?.responseId
                listener.onAdShowed(network, responseId)
            }

            // Marks the ad available and records the adapter name and response id for revenue
            // events. It then attaches the view right away, with no separate show step.
            override fun onAdLoaded() {
                listener.onAdLoaded()
                markAvailable()
                val adapterName = adView?.responseInfo?.mediationAdapterClassName
                revenueListener.updateAdapterName(adapterName)
                revenueListener.updateResponseId(adView?.responseInfo?.responseId)
                showAd()
            }

            override fun onAdOpened() {
            }
        }
    }

    private fun showAd() {
        if (adView != null)
            attachToView(adView!!)
        else
            listener.onAdFailedToShow(AdConstants.NOT_LOADED_ERROR_CODE, AdConstants.NOT_LOADED_MESSAGE)
    }

    /**
     * Availability stays false for the codes isRecoverable rejects. Destroying the view makes the
     * next load start from scratch.
     */
    private fun handleLoadFailure(code: Int, message: String) {
        listener.onAdFailedToLoad(code, message)
        handleLoadError(code, message)
        adView?.destroy()
        adView = null
    }
}
