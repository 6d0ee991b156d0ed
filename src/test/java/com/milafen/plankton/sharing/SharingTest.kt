/*
 * Checks that sharing hands the current run's log file to other apps. shareLog() must start a
 * chooser that wraps an ACTION_SEND whose stream is a content URI of the package's
 * plankton.fileprovider authority, and a query on that URI must give back the file's name, size
 * and text/plain type. With no started log writer, nothing is started and an error line reaches
 * the game. The share_log and clear_data launcher shortcuts must go through the same paths. A test
 * that expects a file calls startLogFile() before anything is shared.
 */
package com.milafen.plankton.sharing

import android.content.Intent
import android.provider.OpenableColumns
import com.milafen.plankton.StartTest
import com.milafen.plankton.internal.ShortcutActivity
import com.milafen.plankton.internal.helper.PlanktonLogWriter
import com.milafen.plankton.playservices.GameSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(StartTest.DebugBuildRunner::class)
class SharingTest : GameSide() {
    private val app = RuntimeEnvironment.getApplication()

    /** What a test device does at start: the log writer opens this run's log file. */
    private fun startLogFile() {
        PlanktonLogWriter.started = false
        PlanktonLogWriter.start()
        PlanktonLogWriter.writeLine("a line for the log")
        // A real file on disk is needed, because the provider's query reads the file's name and
        // length.
        assertTrue(PlanktonLogWriter.logTextFile.isFile)
    }

    private fun sharedStream(): android.net.Uri {
        // nextStartedActivity takes the oldest start that has not been read yet, so each call
        // looks at a newer start. The !! makes the test fail when an extra is absent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
    }

    @Test
    fun logFileIsSharedThroughFileProvider() {
        startLogFile()
        plankton.sharing.shareLog()

        val uri = sharedStream()
        assertEquals("content", uri.scheme)
        // The provider finds its roots by looking this authority up in the manifest, so a URI with
        // any other authority could not be resolved.
        assertEquals("${app.packageName}.plankton.fileprovider", uri.authority)
        val file = PlanktonLogWriter.logTextFile
        // The receiving app finds the file through the provider.
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(file.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        assertEquals("text/plain", app.contentResolver.getType(uri))
    }

    @Test
    fun noLogFileIsLoggedAsAnError() {
        PlanktonLogWriter.started = false
        plankton.sharing.shareLog()
        // A null here means that no activity was started at all, not even the chooser.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(unity("OnLogReceived").any { it.startsWith("E/[PlanktonSharing]:No log file") })
    }

    @Test
    fun shortcutsShareTheLogAndClearData() {
        startLogFile()
        Robolectric.buildActivity(ShortcutActivity::class.java, shortcut("share_log")).setup()
        // The last path segment of the shared URI is the log file's name, the part that follows
        // the root name.
        assertEquals(PlanktonLogWriter.logTextFile.name, sharedStream().lastPathSegment)

        val clear = Robolectric.buildActivity(ShortcutActivity::class.java, shortcut("clear_data")).setup().get()
        assertEquals("Data cleared", ShadowToast.getTextOfLatestToast())
        // By the end of setup(), the clear_data shortcut has shown its toast and is finishing its
        // own activity.
        assertTrue(clear.isFinishing)
    }

    private fun shortcut(action: String) = Intent(app, ShortcutActivity::class.java).putExtra("action", action)
}
