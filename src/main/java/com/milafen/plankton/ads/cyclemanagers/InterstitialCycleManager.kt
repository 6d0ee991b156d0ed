/*
 * Tells Unity a fullscreen ad closed, always as a success, then lets the base class schedule the
 * next load.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AnalyticsHandler
import com.milafen.plankton.internal.unity.UnityMessenger

class InterstitialCycleManager(analyticsHandler: AnalyticsHandler) :
    CycleManager(analyticsHandler) {

    override fun onAdHidden() {
        UnityMessenger.AdEvents.notifyAdClosed(isFullscreen = true, isSuccess = true)
        super.onAdHidden()
    }
}
