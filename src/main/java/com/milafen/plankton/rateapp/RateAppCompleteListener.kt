/*
 * Handles completion of the ReviewInfo request on behalf of a RateAppFlow. On success it hands the
 * task result to that flow and starts the review. On failure it logs the task's exception and has
 * the flow report failure.
 */
package com.milafen.plankton.rateapp

import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

internal class RateAppCompleteListener(private val rateAppFlow: RateAppFlow) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            LogHelper.logDebug(
                RateAppFlow.TAG,
                "RateApp request successful. Launching..."
            )
            // Stored on the flow before launchReview runs, since launchReview takes no arguments.
            rateAppFlow.reviewInfo = task.result
            rateAppFlow.launchReview()
        } else {
            LogHelper.logErrorWithThrowable(
                RateAppFlow.TAG,
                "Failed to request rateApp flow",
                task.exception
            )
            rateAppFlow.sendRateAppFailure()
        }
    }

}
