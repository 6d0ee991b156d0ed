/*
 * Wraps a SharedPreferences instance so that every key read, written or removed gets the same
 * prefix, which keeps these entries apart from others in the same file. Numbers and strings pass
 * straight through, while maps and other objects are stored as JSON strings through
 * GsonHelper.gson and parsed back on read. Each write goes through the androidx edit extension as
 * its own separate change.
 */
package com.milafen.plankton.internal.helper

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.reflect.TypeToken

class PreferenceStore(private val preferences: SharedPreferences) {

    companion object {
        /**
         * Prepended to every key, so "token" is stored as "PlanktonSDK_token"; changing this value
         * would strand entries that were saved under the old prefix.
         */
        private const val KEY_PREFIX = "PlanktonSDK_"
    }

    private fun prefixedKey(key: String): String {
        return KEY_PREFIX + key
    }

    fun hasKey(key: String): Boolean {
        return preferences.contains(prefixedKey(key))
    }

    /* GET */
    @Suppress("SameParameterValue")
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return preferences.getInt(prefixedKey(key), defaultValue)
    }

    @Suppress("SameParameterValue")
    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return preferences.getLong(prefixedKey(key), defaultValue)
    }

    @Suppress("SameParameterValue")
    fun getString(key: String, defaultValue: String? = null): String? {
        return preferences.getString(prefixedKey(key), defaultValue)
    }

    @Suppress("SameParameterValue")
    private class StringMapTypeToken : TypeToken<Map<String, String>>()

    /**
     * Returns null when the key is absent. The TypeToken subclass keeps the generic Map<String,
     * String> type, which a plain class literal would lose to erasure.
     */
    fun getMap(key: String): Map<String, String>? {
        return preferences.getString(prefixedKey(key), null)
            ?.let { GsonHelper.gson.fromJson(it, StringMapTypeToken().type) }
    }

    /**
     * Reads back what putObject wrote by parsing the stored JSON into clazz, and returns null when
     * the key is absent.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        return preferences.getString(prefixedKey(key), null)?.let { GsonHelper.gson.fromJson(it, clazz) }
    }

    /* REMOVE */
    @Suppress("SameParameterValue")
    fun remove(key: String) {
        preferences.edit {
            remove(prefixedKey(key))
        }
    }

    /* PUT */
    @Suppress("SameParameterValue")
    fun putInt(key: String, value: Int) {
        // Writes with an empty key are dropped, but reads and remove still accept an empty key and
        // look up the bare prefix.
        if (key.isEmpty())
            return
        preferences.edit {
            putInt(prefixedKey(key), value)
        }
    }

    @Suppress("SameParameterValue")
    fun putLong(key: String, value: Long) {
        if (key.isEmpty())
            return
        preferences.edit {
            putLong(prefixedKey(key), value)
        }
    }

    @Suppress("SameParameterValue")
    fun putString(key: String, value: String?) {
        if (key.isEmpty())
            return
        preferences.edit {
            // Passing a null value to SharedPreferences.putString has the same effect as removing
            // the key.
            putString(prefixedKey(key), value)
        }
    }

    fun <T> putObject(key: String, value: T) {
        if (key.isEmpty())
            return
        preferences.edit {
            putString(prefixedKey(key), GsonHelper.gson.toJson(value))
        }
    }
}
