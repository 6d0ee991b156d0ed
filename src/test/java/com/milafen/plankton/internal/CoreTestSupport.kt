/*
 * Shared helpers for the core tests. Two runners start the backend server before the suite runs
 * and choose debug or release behaviour. A function gives access to the Hilt-generated application
 * graph, awaitMain polls on the main looper, and a reader collects messages logged under the Unity
 * tag. awaitMain is how tests wait for work that finishes on other threads and is then handed to
 * the main looper.
 */
package com.milafen.plankton.internal

import android.os.Looper
import example.backend.BackendServer
import com.milafen.plankton.StartTest
import org.junit.runner.notification.RunNotifier
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The start as Android runs it (manifest Application and init provider), with the backend stand-in
 * started before Robolectric creates the Application, so the OkHttp client the start builds
 * already trusts the stand-in's certificate.
 */
open class BackendRunner(testClass: Class<*>) : StartTest.ManifestProvidersRunner(testClass) {
    override fun run(notifier: RunNotifier) {
        BackendServer.start()
        super.run(notifier)
    }
}

/** The same start as a release build, as a phone runs the game: the signature check is in force. */
class ReleaseRunner(testClass: Class<*>) : BackendRunner(testClass) {
    override fun debugBuild() = false
}

/** The application's graph, as the manifest's Application built it. */
fun component() = (RuntimeEnvironment.getApplication() as PlanktonApplication).generatedComponent()
    as PlanktonComponent.AppComponentImpl

/** Runs the main looper (and [advance] of its clock per round) until [done] holds, or fails after 10 s. */
fun awaitMain(advance: Duration = Duration.ZERO, done: () -> Boolean) {
    // The deadline uses the wall clock, so a condition that waits on background threads fails with
    // "timed out" instead of hanging; the looper's own clock moves only by advance.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(advance)
        // The sleep gives worker threads time to post results before the next round; with advance
        // at zero, idleFor only runs the tasks already due.
        Thread.sleep(20)
    }
}

/** The messages the game got (UnityPlayer stand-in), as "Plankton.<method> <message>". */
fun unityMessages(): List<String> = ShadowLog.getLogsForTag("Unity").map { it.msg }
