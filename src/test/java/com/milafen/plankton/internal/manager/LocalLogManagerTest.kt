/*
 * Tests the logging side of the core start. A device whose advertising id is on the remote config
 * test list gets debug logging, the log file and two dynamic shortcuts. The file writer keeps
 * every line, stamps each line once and reuses the file named for the current minute. A second
 * start of the process is simulated by building another PlanktonComponent over the same
 * Application. PlanktonLogWriter is a shared object, so tests reset its started flag before
 * calling start, and they wait with awaitMain because the ad id lookup and the file writes finish
 * on other threads.
 */
package com.milafen.plankton.internal.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.os.Binder
import android.os.Parcel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.milafen.plankton.internal.BackendRunner
import com.milafen.plankton.internal.PlanktonComponent
import com.milafen.plankton.internal.ShortcutActivity
import com.milafen.plankton.internal.awaitMain
import com.milafen.plankton.internal.component
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PlanktonLogWriter
import com.milafen.plankton.internal.unityMessages
import common.ActivityHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalTime
import kotlin.concurrent.thread

@RunWith(BackendRunner::class)
class LocalLogManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The intent action that the advertising-id client binds to; installAdIdService registers a
     * binder under it.
     */
    private val adIdAction = "com.google.android.gms.ads.identifier.service.START"

    /** A device with Play services: its advertising-id service answers [id], tracking not limited. */
    private fun installAdIdService(id: String) {
        val service = ComponentName("com.google.android.gms", "AdvertisingIdService")
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(adIdAction))
        }
        // Every transaction gets a no-exception header; transaction code 1 gets id as a string,
        // and any other code gets an int 0.
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                reply!!.writeNoException()
                if (code == 1) reply.writeString(id) else reply.writeInt(0)
                return true
            }
        }
        // Routes bindService for this intent to the binder, so the start's id lookup gets an
        // answer instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(adIdAction).setPackage("com.google.android.gms"), service, binder)
    }

    @After
    fun clearRemoteConfig() {
        // Remote config defaults live in the Firebase singleton and outlive the test, so they are
        // cleared to keep the device list out of other tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun aDeviceOnTheRemoteTestListGetsDebugLoggingTheLogFileAndTheShortcuts() {
        component().coreManagerProvider.get()
        LogHelper.logDebug("CoreTest", "before the writer starts")
        // Set as defaults rather than fetched, so the start can read the list without a network
        // round trip.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("plankton_test_devices" to "another-device, test-ad-id"))
        installAdIdService("test-ad-id")

        // The next start of the process, now on a device whose ad id is on the remote list.
        (PlanktonComponent.Builder().applicationModule(ApplicationContextModule(app)).build()
            as PlanktonComponent.AppComponentImpl).coreManagerProvider.get().start()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        val prefs = app.getSharedPreferences("Milafen", Context.MODE_PRIVATE)
        // The ad id thread stores the limit flag after the id, so the shortcuts can come first.
        awaitMain { shortcuts.dynamicShortcuts.size == 2 && prefs.getString("PlanktonSDK_isAdIdLimited", null) != null }

        for (shortcut in shortcuts.dynamicShortcuts) {
            // Each shortcut opens ShortcutActivity and carries its own id as the "action" extra.
            assertEquals(ShortcutActivity::class.java.name, shortcut.intent!!.component!!.className)
            assertEquals(shortcut.id, shortcut.intent!!.getStringExtra("action"))
        }
        // Compared as a set, so the order in which the shortcuts were added does not matter.
        assertEquals(setOf("clear_data", "share_log"), shortcuts.dynamicShortcuts.map { it.id }.toSet())
        assertTrue(LogHelper.isDebugEnabled && LogHelper.isDeveloperDebugEnabled)
        // The limit flag is stored as the string "false", which corresponds to the binder's int 0
        // reply.
        assertEquals("test-ad-id" to "false", prefs.getString("PlanktonSDK_adId", null) to prefs.getString("PlanktonSDK_isAdIdLimited", null))

        // Each line goes to the game and to the log file, which now holds the buffered text too.
        LogHelper.logWarning("CoreTest", "after the start")
        // The line reaches the game at once, so it is checked without waiting, while the file
        // write is awaited below.
        assertTrue(unityMessages().contains("Plankton.OnLogReceived W/[CoreTest]:after the start"))
        val file = PlanktonLogWriter.logTextFile
        awaitMain { file.exists() && file.readText().contains("W/[CoreTest]:after the start") }
        // No further wait: once the later line is in the file, the earlier buffered line is
        // expected to be there already.
        assertTrue(file.readText().contains("D/[CoreTest]:before the writer starts"))

        // start() records that it started: a second start keeps the open file.
        PlanktonLogWriter.start()
        assertEquals(file, PlanktonLogWriter.logTextFile)
        // The repeated start reports itself to the game as a debug line.
        assertTrue(unityMessages().contains("Plankton.OnLogReceived D/[PlanktonLogWriter]:LogWriter already started"))
    }

    @Test
    fun linesLoggedFromTwoThreadsAtOnceAllReachTheLogFile() {
        // Resetting the flag makes start open a file again, even if another test in the class
        // already started the shared writer.
        PlanktonLogWriter.started = false
        PlanktonLogWriter.start()
        (1..2).map { t -> thread { repeat(200) { LogHelper.logWarning("CoreTest", "thread $t line $it") } } }.forEach { it.join() }
        val file = PlanktonLogWriter.logTextFile
        // A line that another overwrote keeps the count short until the wait times out.
        awaitMain { file.readLines().count { "W/[CoreTest]:thread" in it } == 400 }
    }

    @Test
    fun eachLineInTheLogFileHasOneStamp() {
        PlanktonLogWriter.started = false
        PlanktonLogWriter.start()
        LogHelper.logWarning("CoreTest", "first")
        LogHelper.logWarning("CoreTest", "second")
        val file = PlanktonLogWriter.logTextFile
        awaitMain { file.readText().let { "W/[CoreTest]:first" in it && "W/[CoreTest]:second" in it } }
        // single fails if the line was written twice, as well as if it is missing.
        val line = file.readLines().single { it.endsWith("W/[CoreTest]:second") }
        // The stamp may contain only digits, underscores and hyphens, followed by one space, so a
        // line carrying two stamps separated by a space does not match.
        assertTrue(line, Regex("[0-9_-]+ W/\\[CoreTest]:second").matches(line))
    }

    @Test
    fun aStartInTheMinuteOfAnEarlierRunKeepsThatRunsLog() {
        // Not in a minute's last seconds, so the start below names the file of this minute.
        while (LocalTime.now().second >= 58) Thread.sleep(100)
        // External storage is not mounted here: the log goes to the app's files folder.
        val earlier = File(app.filesDir, "log_Plankton_${ActivityHolder.formatCurrentDate("yyyy-MM-dd_HH-mm")}.txt")
        // About 26,000 characters (1000 lines of 26), so an overwrite from the start of the file
        // would show in the prefix check below.
        val old = "a line of the earlier run\n".repeat(1000)
        earlier.writeText(old)

        PlanktonLogWriter.started = false
        PlanktonLogWriter.start()
        LogHelper.logWarning("CoreTest", "after the restart")
        // The writer picked the existing file for this minute instead of creating a new name.
        assertEquals(earlier, PlanktonLogWriter.logTextFile)
        // The writes finish in any order: wait until the file has no gap left.
        awaitMain { earlier.readText().let { "W/[CoreTest]:after the restart" in it && '\u0000' !in it } }
        // The earlier content is still the prefix of the file, so the restart appended to it
        // rather than truncating it.
        assertTrue(earlier.readText().startsWith(old))
    }
}
