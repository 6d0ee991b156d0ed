/*
 * Requests 320x50 banners for one zone and shows each one as soon as it loads, through onLoaded.
 * The banner goes in a new BannerContainer placed by BannerAd.attachToView. The id is kept after
 * showing, so hide can empty the layout, destroy that banner and clear the id.
 */
package com.milafen.plankton.ads.providers.tapsellplus.banner

import android.app.Activity
import android.widget.RelativeLayout
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusAd
import com.milafen.plankton.ads.types.BannerAd
import common.ActivityHolder
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer

/** A Tapsell Mediation banner of one zone: shown in the banner layout as soon as it loads. */
class TapsellPlusBannerAd(private val zoneId: String) : TapsellPlusAd(AdType.BANNER), BannerAd {
    private var bannerLayout: RelativeLayout? = null
    override fun getBannerLayout() = bannerLayout
    override fun setBannerLayout(layout: RelativeLayout?) { bannerLayout = layout }

    override fun load() = Tapsell.requestBannerAd(zoneId, BannerSize.BANNER_320_50, requestListener)

    override fun onLoaded() = show()

    override fun showAd(adId: String, activity: Activity) {
        // A fresh container for every show; attachToView clears whatever the layout held before.
        val container = BannerContainer(activity)
        attachToView(container)
        Tapsell.showBannerAd(adId, container, activity, object : StateListener(adId), AdStateListener.Banner {})
    }

    override fun hide() {
        ActivityHolder.Instance.withActivity {
            detachFromView()
            // Skipped when nothing was loaded or the banner was already destroyed.
            adId?.let { Tapsell.destroyBannerAd(it) }
            adId = null
        }
    }
}
