/*
 * Base for the Play services tests. Each test instance resumes a plain Activity as the game's
 * foreground activity, creates Plankton, and reads what the game received from the Unity log tag.
 * completeInteractiveSignIn plays Android's part of the sign-in: it builds the activities the
 * library asked to start and returns the sign-in result. Tests call it after an idle, once signIn
 * has started the flow.
 */
package com.milafen.plankton.playservices

import android.app.Activity
import android.os.Looper
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.milafen.plankton.Plankton
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The game's side: an activity of the game resumed, then `new Plankton()`, and what reaches Unity. */
open class GameSide {
    /**
     * Fields initialise in declaration order, so the game activity is already resumed when
     * Plankton is created on the next line.
     */
    val game: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val plankton = Plankton()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The messages Unity got for this method, oldest first. */
    fun unity(method: String): List<String> = ShadowLog.getLogsForTag("Unity")
        .map { it.msg }.filter { it.startsWith("Plankton.$method ") }.map { it.substringAfter(' ') }

    /**
     * The newest message, found by the method prefix with its trailing space so a longer method
     * name starting with the same text is not counted; it throws when none arrived.
     */
    fun lastUnity(method: String): String = unity(method).last()

    /**
     * Android's part of an interactive sign-in: it creates the TransparentActivity the library
     * started, runs the sign-in activity that one launches, and hands its result back.
     */
    fun completeInteractiveSignIn(): TransparentActivity {
        val started = shadowOf(game).nextStartedActivity
        assertEquals(TransparentActivity::class.java.name, started.component!!.className)
        val transparent = Robolectric.buildActivity(TransparentActivity::class.java, started).setup().get()
        val forResult = shadowOf(transparent).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, forResult.intent.component!!.className)
        // The return value is dropped; the call only removes the next entry from the
        // started-activity queue.
        shadowOf(transparent).nextStartedActivity
        // Only created, not set up, which is enough for the sign-in activity to have set its
        // result code and intent.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, forResult.intent).create().get()
        // Delivers the result code and intent of the sign-in activity to the transparent activity
        // as the result of its request.
        shadowOf(transparent).receiveResult(forResult.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        idle()
        return transparent
    }
}
