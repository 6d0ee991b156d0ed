/*
 * Forwards plugin events to the Unity game object "Plankton" by method name, each with a string
 * payload, which is usually JSON built by GsonHelper from a map. Every nested event object goes
 * through sendToUnity, which logs the call and then sends it only when ActivityHolder reports
 * Unity as available. Events raised while Unity is unavailable are dropped, not queued.
 */
package com.milafen.plankton.internal.unity

import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.ump.FormError
import com.unity3d.player.UnityPlayer
import common.ActivityHolder

internal object UnityMessenger {

    private const val TAG = "UnityMessaging"

    fun sendToUnity(methodName: String, message: String = "") {
        // Only OnLogReceived skips this debug log; it is still sent to Unity below.
        if (methodName != "OnLogReceived") // Prevent infinite loop!
            LogHelper.logDebug(
                TAG,
                "unitySendMessage -> $methodName $message"
            )
        // When Unity is unavailable, nothing is sent and the caller gets no signal that the
        // message was lost.
        if (ActivityHolder.Instance.unityAvailable)
            UnityPlayer.UnitySendMessage(
                "Plankton",
                methodName,
                message
            )
    }

    object ConsentEvents {

        fun sendConsentInfoUpdate(success: Boolean, error: FormError? = null) {
            val info = buildConsentPayload(success, error)
            sendToUnity("OnRequestConsentInfoUpdateResult", info)
        }

        fun sendFormDismissed(success: Boolean, error: FormError?) {
            val info = buildConsentPayload(success, error)
            sendToUnity("OnConsentFormDismissed", info)
        }

        /**
         * Both error fields are read from error and are null when it is null, as on a successful
         * update.
         */
        fun buildConsentPayload(
            success: Boolean,
            error: FormError?
        ): String {
            return GsonHelper.toJson(
                mapOf(
                    "success" to success,
                    "error_message" to error?.message,
                    "error_code" to error?.errorCode
                )
            )
        }

    }

    object FcmEvents {
        fun sendTokenReceived(
            success: Boolean,
            token: String? = ""
        ) {
            val data = mapOf(
                "success" to success,
                "token" to (token ?: "")
            )
            val json = GsonHelper.toJson(data)
            sendToUnity("OnFcmTokenReceived", json)
        }

        fun sendMessageReceived(
            title: String?,
            body: String?
        ) {
            // Unlike the other payloads, a null title or body is passed through without being
            // replaced.
            val data = mapOf(
                "title" to title,
                "body" to body
            )
            val json = GsonHelper.toJson(data)
            sendToUnity("OnFcmMessageReceived", json)
        }
    }

    object RemoteConfigEvents {

        fun sendFetched(data: String) {
            // data is forwarded as given, with no JSON wrapping.
            sendToUnity("OnRemoteConfigFetched", data)
        }

        fun sendFetchFailed() {
            sendToUnity("OnRemoteConfigFetchFailed")
        }
    }

    object GameEvents {
        fun sendSignInResult(
            success: Boolean,
            token: String? = "",
            serverAuthCode: String? = "",
            userId: String? = "",
            email: String? = "",
            displayName: String? = ""
        ) {
            // Every string field gets the same null-to-empty mapping. The key user_id uses snake
            // case while serverAuthCode and displayName use camel case, so the Unity side must
            // read these exact keys.
            val data = mapOf(
                "success" to success,
                "token" to (token ?: ""),
                "serverAuthCode" to (serverAuthCode ?: ""),
                "user_id" to (userId ?: ""),
                "email" to (email ?: ""),
                "displayName" to (displayName ?: "")
            )
            val json = GsonHelper.toJson(data)
            sendToUnity("OnSignInResult", json)
        }

        fun sendSignOutResult(success: Boolean) {
            val data = mapOf("success" to success)
            val result = GsonHelper.toJson(data)
            sendToUnity("OnSignOutResult", result)
        }

        fun sendLoadResult(loadedData: String) {
            sendToUnity("OnLoadResult", loadedData)
        }

        /**
         * SavingService passes the literal strings "true" or "false" here.
         */
        fun sendSaveResult(result: String) {
            sendToUnity("OnSaveResult", result)
        }
    }

    object AdEvents {
        fun notifyAdClosed(isFullscreen: Boolean, isSuccess: Boolean) {
            // displayed carries isFullscreen and reward_earned carries isSuccess, each converted
            // through ActivityHolder.Instance.asFlag.
            val data = mapOf(
                "displayed" to ActivityHolder.Instance.asFlag(isFullscreen),
                "reward_earned" to ActivityHolder.Instance.asFlag(isSuccess)
            )
            val json = GsonHelper.toJson(data)
            sendToUnity("OnAdClosed", json)
        }
    }

}
