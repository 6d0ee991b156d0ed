/*
 * Requests rewarded ads for one zone and shows them with the shared StateListener. It adds the
 * close callback, reported as onAdHidden for any completion state, and the reward callback.
 */
package com.milafen.plankton.ads.providers.tapsellplus.rewarded

import android.app.Activity
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusAd
import com.milafen.plankton.ads.types.RewardedAd
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

/** A Tapsell Mediation rewarded ad of one zone; each requested ad is shown once. */
class TapsellPlusRewardedAd(private val zoneId: String) : TapsellPlusAd(AdType.REWARDED), RewardedAd {

    override fun load() = Tapsell.requestRewardedAd(zoneId, requestListener)

    override fun showAd(adId: String, activity: Activity) {
        // Cleared before showing, so a repeat show() without load() reports not loaded.
        this.adId = null
        Tapsell.showRewardedAd(adId, activity, object : StateListener(adId), AdStateListener.Rewarded {
            override fun onAdClosed(completionState: AdShowCompletionState) = onClosed()
            // The reward is forwarded as onRewardEarned, separately from the close event.
            override fun onRewarded() = onRewardEarned()
        })
    }
}
