/*
 * Checks that Firebase Cloud Messaging events reach the game as lines under the "Unity" log tag. A
 * token request made after the start is reported together with the token Firebase holds. A
 * messaging intent delivered to PlanktonFirebaseMessagingService is forwarded with its
 * notification title and body.
 */
package com.milafen.plankton.cloudmessaging

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.milafen.plankton.StartTest
import com.milafen.plankton.analytics.idleMain
import com.milafen.plankton.analytics.logsOf
import com.milafen.plankton.analytics.startedPlankton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(StartTest.ManifestProvidersRunner::class)
class FcmTest {

    @Test
    fun getTokenTellsTheGameTheToken() {
        startedPlankton().firebaseMessaging.getToken()
        idleMain()

        // Read only after idleMain, so the token task has already completed when its result is
        // taken.
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(logsOf("Unity").contains("Plankton.OnFcmTokenReceived {\"success\":true,\"token\":\"$token\"}"))
    }

    @Test
    fun aMessageFromFcmReachesTheGame() {
        val message = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("from", "sender")
            .putExtra("gcm.notification.title", "Daily reward")
            .putExtra("gcm.notification.body", "Come back")
            .putExtra("reward", "50")

        // The service is driven by hand: created, then given the intent through startCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(PlanktonFirebaseMessagingService::class.java, message).create().startCommand(0, 1)

        // The expected JSON holds only the title and body, so the sender and the reward extra are
        // not part of the game's message.
        assertTrue(logsOf("Unity").contains("Plankton.OnFcmMessageReceived {\"title\":\"Daily reward\",\"body\":\"Come back\"}"))
    }
}
