/*
 * Decides which analytics trackers may run and prepares their Firebase data. Tracker configs come
 * from RuntimeInfoManager's config. isProviderEnabled combines a class check through
 * ActivityHolder with the provider's own isAvailable. toBundle turns event params into a Bundle,
 * which trackFirstSession uses to log the first session from the stored player info.
 */
package com.milafen.plankton.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.milafen.plankton.analytics.data.DefaultParams
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import common.ActivityHolder

/**
 * The trackers' helper: their configs from res/raw/plankton_config (through RuntimeInfoManager),
 * whether each may start, and the Firebase bundle conversion.
 */
class PlanktonAnalytics internal constructor(private val runtimeInfoManager: RuntimeInfoManager) {

    /** The config under the tracker's name in plankton_config's trackerConfigMap, if any. */
    fun getTracker(name: String): TrackerConfig? = runtimeInfoManager.config?.trackerConfigMap?.get(name)

    /**
     * Also false when no config or tracker map has been loaded.
     */
    fun isTrackerAvailable(name: String): Boolean = getTracker(name) != null

    /** Every dependency class loads and the provider says it is available. */
    fun isProviderEnabled(provider: AnalyticsProvider): Boolean {
        // Stops at the first missing class. With dependencies A and B and A absent, only A is
        // logged and isAvailable is never asked; an empty list goes straight to isAvailable.
        val missing = provider.dependencies.firstOrNull { !hasClass(it) }
        if (missing != null) {
            LogHelper.logWarning(TAG, "Dependency not found for ${provider.name}. class: $missing")
            return false
        }
        return provider.isAvailable
    }

    fun toBundle(params: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        // Nulls are skipped, Int widens to long and Float to double, and any other type is stored
        // as its toString. Example: {count=3, ratio=0.5f, on=true} gives count 3L, ratio 0.5 and
        // on "true".
        params.forEach { (key, value) ->
            when (value) {
                null -> {}
                is String -> bundle.putString(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    /** Logs the first session, with the default session params, when this is session 1. */
    fun trackFirstSession(firebaseAnalytics: FirebaseAnalytics) {
        val playerInfo = runtimeInfoManager.playerInfo
        // Session 2 and later log nothing.
        if (playerInfo.sessionNumber != 1) {
            return
        }
        val params = DefaultParams(playerInfo.sessionNumber, playerInfo.startingTime, runtimeInfoManager.networkState.toString())
        firebaseAnalytics.logEvent(FIRST_SESSION_EVENT, toBundle(params.toMap()))
    }

    companion object {
        private const val TAG = "PlanktonAnalytics"
        private const val FIRST_SESSION_EVENT = "first_session"

        /** The current activity when there is one, else the application context. */
        val context: Context
            get() = ActivityHolder.Instance.currentActivity ?: ActivityHolder.Instance.getApplicationContext()

        fun hasClass(className: String): Boolean = ActivityHolder.Instance.isClassAvailable(className)
    }
}
