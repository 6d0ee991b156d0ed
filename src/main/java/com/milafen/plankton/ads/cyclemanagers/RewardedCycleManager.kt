/*
 * Reports to Unity, as the success of a close, whether a reward was earned during that showing.
 * Then the base class schedules the next load.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AnalyticsHandler
import com.milafen.plankton.internal.unity.UnityMessenger
import java.util.concurrent.atomic.AtomicBoolean

class RewardedCycleManager(analyticsHandler: AnalyticsHandler) : CycleManager(analyticsHandler) {

    /**
     * Set in onRewardEarned, then read and cleared in onAdHidden.
     */
    val rewardEarned = AtomicBoolean(false)

    override fun onAdHidden() {
        UnityMessenger.AdEvents.notifyAdClosed(isFullscreen = true, isSuccess = rewardEarned.get())
        super.onAdHidden()
        // Cleared only after reporting, so the next showing starts without a reward.
        rewardEarned.set(false)
    }

    override fun onRewardEarned() {
        super.onRewardEarned()

        rewardEarned.set(true)
    }
}
