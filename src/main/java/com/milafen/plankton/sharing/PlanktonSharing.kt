/*
 * Sends the current log file to another app. It shares only when the writer has started and the
 * file exists, otherwise it logs an error and returns. The file goes out as a URI from the app's
 * FileProvider, inside a send intent that grants the receiver read access, wrapped in a chooser.
 */
package com.milafen.plankton.sharing

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PlanktonLogWriter

/**
 * Shares the log file that PlanktonLogWriter writes (test devices only) through the system share
 * sheet. The file goes as a FileProvider URI, since a big log would not fit in the intent itself.
 */
class PlanktonSharing(private val context: Context) {

    companion object {
        private const val TAG = "PlanktonSharing"
    }

    fun shareLog() {
        val file = PlanktonLogWriter.logTextFile
        if (!PlanktonLogWriter.started || !file.isFile) {
            LogHelper.logError(TAG, "No log file to share: ${file.path}")
            return
        }

        // The authority is the package name plus a fixed suffix, for example
        // com.example.game.plankton.fileprovider. It has to match a declared provider authority,
        // or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.plankton.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, file.name)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The context is the application's, so the chooser needs a task of its own.
        context.startActivity(Intent.createChooser(send, "Share log").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
