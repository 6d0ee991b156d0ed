/*
 * Runs the Play in-app review for Unity. show only requests review info. launchReview, reached
 * through RateAppCompleteListener, starts the flow on the current activity once reviewInfo holds
 * that info. Success is left to RateAppSuccessListener.
 */
package com.milafen.plankton.rateapp

import android.content.Context
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import common.ActivityHolder

/**
 * Requests review info, then launches the review flow; the outcome reaches Unity as
 * "OnRateAppResult" with "true" or "false".
 */
class RateAppFlow(context: Context) {
    /**
     * Built once per flow object from the constructor's context and used for both the request and
     * the launch.
     */
    private val manager = ReviewManagerFactory.create(context)
    /**
     * Internal so the complete listener can store the fetched info. It is null until then, and
     * launchReview reports failure while it stays null.
     */
    internal var reviewInfo: ReviewInfo? = null

    companion object {
        const val TAG = "PlanktonRateApp"
    }

    @Tracked
    @Logged(type = AspectType.RateApp, methodName = "OnRateAppResult", message = "false")
    fun show() {
        LogHelper.logDebug(TAG, "show() called")
        val task = manager.requestReviewFlow()
        // The listener stores the fetched review info and calls launchReview, or reports "false"
        // if the request fails.
        task.addOnCompleteListener(RateAppCompleteListener(this))
    }

    internal fun launchReview() {
        // Launching needs review info from a completed request, so without it the failure is
        // reported instead.
        if (reviewInfo != null) {
            val activity = ActivityHolder.currentActivity()!!
            val reviewFlow = manager.launchReviewFlow(activity, reviewInfo!!)
            // Each launch attaches its own listeners, so only this launch's result is reported.
            reviewFlow
                .addOnSuccessListener(RateAppSuccessListener)
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        LogHelper.logErrorWithThrowable(TAG, "RateApp failed to show", e)
                        // A launch failure also sends "false", so Unity still gets a result.
                        sendRateAppFailure()
                    }
                })
        } else {
            LogHelper.logError(TAG, "ReviewInfo not loaded yet. First call show method")
            sendRateAppFailure()
        }
    }

    /**
     * Shared by the request, launch and missing-info failure paths.
     */
    internal fun sendRateAppFailure() {
        // Takes no reason, so Unity cannot tell which step failed.
        UnityMessenger.sendToUnity(
            "OnRateAppResult",
            "false"
        )
    }
}
