/*
 * Start-up shared by the analytics tests. startedPlankton waits for the core manager, resumes an
 * activity and returns a new Plankton. idleMain runs the main looper, and logsOf reads one tag's
 * log messages.
 */
package com.milafen.plankton.analytics

import android.app.Activity
import android.os.Looper
import com.milafen.plankton.Plankton
import com.milafen.plankton.internal.PlanktonInitProvider
import dagger.hilt.android.EntryPointAccessors
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The game's side after Android's start (tests run with StartTest.ManifestProvidersRunner, so the
 * init provider from the manifest starts the core): waits until the core manager has initialized
 * and started the trackers, resumes a game activity, then makes `new Plankton()` as the game does.
 */
fun startedPlankton(): Plankton {
    val manager = EntryPointAccessors
        .fromApplication(RuntimeEnvironment.getApplication(), PlanktonInitProvider.ManagerProvider::class.java).manager
    val deadline = System.currentTimeMillis() + 10_000
    // Polls every 10 ms for up to 10 seconds, running main-looper work on each round; when the
    // deadline passes it carries on without failing.
    while (!manager.isInitialized && System.currentTimeMillis() < deadline) {
        idleMain()
        Thread.sleep(10)
    }
    // completeInitialize runs while the manager holds its own lock.
    synchronized(manager) {}
    Robolectric.buildActivity(Activity::class.java).setup()
    idleMain()
    return Plankton()
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** What reached the tag's log (a stand-in SDK's, or "Unity" for the game's messages). */
fun logsOf(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
