/*
 * Reads the raw resource plankton_config as JSON into a PlanktonConfig once, at construction, and
 * exposes it read-only; any read failure leaves config null.
 */
package com.milafen.plankton.internal.helper

import android.content.Context
import com.milafen.plankton.internal.data.PlanktonConfig

class ConfigHelper(context: Context) {
    var config: PlanktonConfig? = null
        private set

    init {
        try {
            // An absent resource gives id 0, so openRawResource throws and the catch logs it.
            val resid = context.resources.getIdentifier(
                "plankton_config",
                "raw",
                context.packageName
            )
            val inputStream = context.resources.openRawResource(resid)
            config = inputStream.bufferedReader().use { GsonHelper.gson.fromJson(it, PlanktonConfig::class.java) }
        } catch (e: Exception) {
            LogHelper.logError(TAG, "Failed to read plankton_config.json.", true)
        }

        // Also true after a failed read, which then gives a second forced error.
        if (config?.trackerConfigMap == null) {
            LogHelper.logError(TAG, "Tracker config is null, trackers won't work", true)
        }

        LogHelper.logDebug(TAG, "Plankton config: $config", true)
    }

    companion object {
        private const val TAG = "ConfigHelper"
    }
}
