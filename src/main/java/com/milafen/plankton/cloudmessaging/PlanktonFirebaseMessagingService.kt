/*
 * Receives Firebase Cloud Messaging callbacks: each incoming message is logged and its
 * notification title and body are forwarded to Unity, while a refreshed token is only logged.
 */
package com.milafen.plankton.cloudmessaging

import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class PlanktonFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        const val TAG = "PlanktonFirebaseMessaging"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogHelper.logDebug(TAG, "Remote message from: ${remoteMessage.from}, Data: ${remoteMessage.data}, ${remoteMessage.notification?.body}", true)
        // Data-only messages have no notification, so title and body reach Unity as null; the data
        // payload is logged but not forwarded.
        UnityMessenger.FcmEvents.sendMessageReceived(remoteMessage.notification?.title, remoteMessage.notification?.body)
    }

    override fun onNewToken(token: String) {
        LogHelper.logDebug(TAG, "Refreshed token: $token")
    }
}
