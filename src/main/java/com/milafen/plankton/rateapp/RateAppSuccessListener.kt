/*
 * Singleton success callback that logs completion and tells Unity the rate-app result was true.
 */
package com.milafen.plankton.rateapp

import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.tasks.OnSuccessListener

object RateAppSuccessListener : OnSuccessListener<Void> {
    /**
     * The Void parameter carries no value and is ignored.
     */
    override fun onSuccess(param: Void?) {
        LogHelper.logDebug(
            RateAppFlow.TAG,
            "RateApp flow completed and showed successfully"
        )
        UnityMessenger.sendToUnity(
            "OnRateAppResult",
            "true"
        )
    }

}
