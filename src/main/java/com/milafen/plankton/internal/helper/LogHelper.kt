/*
 * Routes library log messages. The debug, warning and error methods print to Logcat under a
 * prefixed tag when debug mode is on or force is set, and they always forward the message to Unity
 * and to the log file writer. The developer variants print to Logcat with the raw tag only when
 * developer debug is enabled, and they never forward. Both flags can only be switched on.
 */
package com.milafen.plankton.internal.helper

import android.util.Log
import com.milafen.plankton.internal.unity.UnityMessenger

object LogHelper {
    private const val TAG = "LogHelper"

    private const val DEBUG_PREFIX = "[plankton_debug]"

    @JvmStatic
    var isDebugEnabled = false
        private set

    @JvmStatic
    var isDeveloperDebugEnabled = false
        private set

    @JvmStatic
    fun enableDebug() {
        isDebugEnabled = true
        logDebug(TAG, "########## Debug mode enabled ##########")
    }

    @JvmStatic
    fun enableDeveloperDebug() {
        isDeveloperDebugEnabled = true
        // Without debug mode this line is not printed to Logcat, though it is still forwarded.
        logDebug(TAG, "########## Developer debug mode enabled ##########")
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String, force: Boolean = false) {
        if (isDebugEnabled || force) {
            Log.d("$DEBUG_PREFIX$tag", message)
        }

        dispatch(tag, message, "D")
    }

    @JvmStatic
    fun logDeveloperDebug(tag: String?, message: String) {
        if (isDeveloperDebugEnabled) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun logError(tag: String?, message: String, force: Boolean = false) {
        if (isDebugEnabled || force) {
            Log.e("$DEBUG_PREFIX$tag", message)
        }

        dispatch(tag, message, "E")
    }

    @JvmStatic
    fun logWarning(tag: String?, message: String, force: Boolean = false) {
        if (isDebugEnabled || force) {
            Log.w("$DEBUG_PREFIX$tag", message)
        }

        dispatch(tag, message, "W")
    }

    @JvmStatic
    fun logDeveloperError(tag: String?, message: String, throwable: Throwable?) {
        if (isDeveloperDebugEnabled) {
            Log.e(tag, message, throwable)
        }
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String?, message: String, throwable: Throwable?, force: Boolean = false) {
        if (isDebugEnabled || force) {
            Log.e("$DEBUG_PREFIX$tag", message, throwable)
        }

        dispatch(tag, message, "E")
    }

    /**
     * Builds "level/[tag]:message", for example "E/[ConfigHelper]:Tracker config is null, trackers
     * won't work", and sends the same text to Unity's OnLogReceived and to the file writer, which
     * adds its own timestamp.
     */
    private fun dispatch(tag: String?, message: String, level: String) {
        val msgToUnity = "$level/[$tag]:$message"
        UnityMessenger.sendToUnity("OnLogReceived", msgToUnity)

        PlanktonLogWriter.writeLine(msgToUnity)
    }
}
