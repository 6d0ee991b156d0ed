/*
 * Appends timestamped log text to a per-app file through an asynchronous file channel. Until
 * start() opens the channel, write() collects stamped text in an in-memory buffer. openChannel
 * then writes that buffer first and continues from the file's end. writePosition holds the next
 * offset and is advanced by each write; write and openChannel are synchronized on the object.
 * disable() stops all further writes and drops the buffer.
 */
package com.milafen.plankton.internal.helper

import android.annotation.SuppressLint
import android.os.Build
import com.milafen.plankton.internal.PlanktonApplication
import common.ActivityHolder
import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.AsynchronousFileChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption

object PlanktonLogWriter {
    private const val TAG = "PlanktonLogWriter"
    /**
     * Matches a newline that is not at the very end of the text, so a trailing newline is left
     * unstamped.
     */
    private val innerLineBreak = Regex("\n(?!\\z)")
    var logTextFile: File = File("")

    private var fileChannel: AsynchronousFileChannel? = null
    /**
     * The caller assigns offsets instead of the channel, and writes are issued without waiting for
     * the returned Future.
     */
    private var writePosition = 0L

    var started = false
    private var enabled = true
    private var pendingBuffer: StringBuilder? = StringBuilder()

    fun disable() {
        enabled = false
        pendingBuffer = null
    }

    private fun Path.openFileChannel(): AsynchronousFileChannel {
        // The channel API needs API level 26; on older devices start() throws here, before started
        // is set.
        if (Build.VERSION.SDK_INT < 26)
            throw Exception("Your Android SDk doesn't support asynchronous file channel!")

        return AsynchronousFileChannel.open(this, StandardOpenOption.CREATE, StandardOpenOption.WRITE)
    }

    @SuppressLint("NewApi")
    fun start() {
        if (started) {
            LogHelper.logDebug(TAG, "LogWriter already started")
            return
        }

        LogHelper.logDebug(TAG, "Storage writable")
        logTextFile = buildLogFile()
        openChannel()
        started = true
    }

    @SuppressLint("NewApi")
    @Synchronized
    private fun openChannel() {
        // Writing starts at the end, so a log that an earlier run left under this name is kept.
        fileChannel = logTextFile.toPath().openFileChannel().also { writePosition = it.size() }
        // The buffered pre-start text, already stamped, becomes the first write as it is.
        val buffered = pendingBuffer?.toString().orEmpty().toByteArray()
        fileChannel!!.write(ByteBuffer.wrap(buffered), writePosition)
        writePosition += buffered.size
    }

    private fun buildLogFile() : File {
        // Spaces in the app label become underscores, so "My Game" yields My_Game in both the
        // folder name and the file name.
        val appName = PlanktonApplication.requireInstance().applicationInfo.loadLabel(PlanktonApplication.requireInstance().packageManager).toString().trim().replace(" ", "_")

        val milafenPath = "${
            PlanktonApplication.requireInstance().getExternalFilesDir(null)
        }/Milafen"
        // Chooses internal storage when the flag is set. Otherwise the path is <external
        // files>/Milafen/<app name>/<yyyy-MM-dd>.
        val useInternalStorage = ActivityHolder.shouldUseInternalStorage()
        val logDir =
            if (useInternalStorage)
                // Internal app storage.
                PlanktonApplication.requireInstance().filesDir
            else {
                // App-specific external storage, grouped by app name and date.
                val folders = listOf(milafenPath, appName, ActivityHolder.formatCurrentDate("yyyy-MM-dd"))
                File(folders.joinToString(File.separator))
            }

        if (!logDir.exists()) {
            LogHelper.logDebug(TAG, "Created logDir ${logDir.mkdirs()}")
        }

        LogHelper.logDebug(TAG, "Log directory: $logDir")
        // The name carries the creation minute, so a later run that starts in the same minute
        // reuses the file and appends to it.
        return File(logDir, buildFileName(appName))
    }

    private fun buildFileName(appName: String): String = "log_${appName}_" + ActivityHolder.formatCurrentDate("yyyy-MM-dd_HH-mm") + ".txt"

    fun writeLine(text: String) {
        write("$text\n")
    }

    @SuppressLint("NewApi")
    @Synchronized
    fun write(text: String) {
        if (!enabled)
            return

        val date = "${ActivityHolder.formatCurrentDate("yyyy-MM-dd_HH-mm-ss")} "
        // Stamps every line; a closing newline gets no stamp. For example "a\nb\n" becomes
        // "S a\nS b\n", where S is the timestamp.
        val dateEveryLine = text.replace(innerLineBreak, "\n$date")
        val dateStampIncluded = date + dateEveryLine

        try {

            // Before the channel opens, text is kept in the buffer, which openChannel later writes
            // in one piece.
            if (fileChannel == null) {
                pendingBuffer?.append(dateStampIncluded)
            } else {
                val byteArray = dateStampIncluded.toByteArray()
                val bytes = ByteBuffer.wrap(byteArray)
                fileChannel!!.write(bytes, writePosition)
                // Advancing by the byte count rather than the character count keeps offsets
                // correct for multi-byte UTF-8 text.
                writePosition += byteArray.size.toLong()
            }
        } catch (e: Exception) {
            LogHelper.logErrorWithThrowable(TAG, "Failed to append to buffer", e)
        }
    }
}
