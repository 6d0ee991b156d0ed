/*
 * Requests interstitials for one zone and shows them with the shared StateListener. It adds only
 * the close callback, which reports onAdHidden whatever completion state arrives.
 */
package com.milafen.plankton.ads.providers.tapsellplus.interstitial

import android.app.Activity
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusAd
import com.milafen.plankton.ads.types.InterstitialAd
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

/** A Tapsell Mediation interstitial of one zone; each requested ad is shown once. */
class TapsellPlusInterstitialAd(private val zoneId: String) : TapsellPlusAd(AdType.INTERSTITIAL), InterstitialAd {

    override fun load() = Tapsell.requestInterstitialAd(zoneId, requestListener)

    override fun showAd(adId: String, activity: Activity) {
        // Cleared before showing, so calling show() again without a new load() reports not loaded
        // rather than reusing this id.
        this.adId = null
        Tapsell.showInterstitialAd(adId, activity, object : StateListener(adId), AdStateListener.Interstitial {
            override fun onAdClosed(completionState: AdShowCompletionState) = onClosed()
        })
    }
}
