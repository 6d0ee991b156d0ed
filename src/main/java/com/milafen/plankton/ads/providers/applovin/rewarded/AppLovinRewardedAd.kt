/*
 * Wraps an AppLovin MAX rewarded ad as this library's RewardedAd, with the same lifecycle as the
 * interstitial wrapper. load() gets the MaxRewardedAd for the unit id and current activity through
 * getInstance, wires an inner listener and the shared revenue listener, starts loading and keeps
 * the object. show() displays only that stored object, and the object is dropped once displayed.
 * Callbacks go to the AdListener set through setListener, which must be set first because it is
 * lateinit. Load results also update the base provider's availability, and only onUserRewarded
 * reports a reward.
 */
package com.milafen.plankton.ads.providers.applovin.rewarded

import common.ActivityHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.ads.providers.applovin.AbstractAppLovinProvider
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueListener
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.internal.helper.LogHelper

class AppLovinRewardedAd(unitId: String, revenueListener: AppLovinRevenueListener) : AbstractAppLovinProvider(), RewardedAd {
    companion object {
        private const val TAG = "AppLovinRewarded"
    }

    /**
     * Read by every callback, so it must be assigned before load() is called.
     */
    private lateinit var listener: AdListener
    override fun getListener() = listener
    override fun setListener(listener: AdListener) { this.listener = listener }

    override fun getType() = AdType.REWARDED

    private val revenueListener: AppLovinRevenueListener = revenueListener
    private val adUnitId: String = unitId

    /**
     * Null before load() and after onAdDisplayed, which makes show() a no-op in both cases.
     */
    private var ad: MaxRewardedAd? = null

    override fun hide() {
    }

    override fun show() {
        ad?.showAd()
    }

    override fun load() {
        // Gets the object through getInstance rather than a constructor, unlike the interstitial
        // wrapper.
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, ActivityHolder.Instance.currentActivity())
        rewardedAd.setListener(RewardedAdListener())
        rewardedAd.setRevenueListener(revenueListener)
        rewardedAd.loadAd()
        // Kept as soon as loading begins, so show() may run before onAdLoaded.
        ad = rewardedAd
    }

    /**
     * Builds a listener that is not attached to the held ad.
     */
    fun createListener(): RewardedAdListener {
        return RewardedAdListener()
    }

    inner class RewardedAdListener : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            listener.onAdLoaded()
            markAvailable()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            listener.onAdShowed(ad.networkName)
            // A shown rewarded ad cannot be shown again
            this@AppLovinRewardedAd.ad = null
        }

        override fun onAdHidden(ad: MaxAd) {
            listener.onAdHidden()
        }

        override fun onAdClicked(ad: MaxAd) {
            listener.onAdClicked()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            listener.onAdFailedToLoad(error.code, error.message)
            // Passes the error code and message to the base class so it can mark this ad as
            // unavailable.
            updateAvailability(error.code, error.message)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            listener.onAdFailedToShow(error.code, error.message)
        }

        override fun onRewardedVideoStarted(ad: MaxAd) {
            // Only logged, and nothing reaches the AdListener.
            LogHelper.logDebug(TAG, "onRewardedVideoStarted()")
        }

        override fun onRewardedVideoCompleted(ad: MaxAd) {
            // Completing the video does not grant a reward on its own, since onUserRewarded is the
            // only path to onRewardEarned.
            LogHelper.logDebug(TAG, "onRewardedVideoCompleted()")
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // The sole point where a reward reaches the app, and the MaxReward details are not
            // passed on.
            listener.onRewardEarned()
        }
    }
}
