/*
 * Contract for one analytics tracker. The helper checks its dependencies and isAvailable,
 * initialize receives the tracker's config, possibly null, and signals through the DoneCallback,
 * and events go out through logEvent and trackRevenue.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import java.io.Serializable

/**
 * One analytics tracker as PlanktonAnalytics2 routes to it: registered under its lowercased name
 * once [initialize] calls back.
 */
interface AnalyticsProvider {
    val name: String

    /** Classes that must load for the tracker to be enabled. */
    val dependencies: List<String>

    val isAvailable: Boolean

    val isInitialized: Boolean

    fun initialize(config: TrackerConfig?, doneCallback: DoneCallback)

    fun trackRevenue(eventName: String, amount: Double, currency: String)

    fun logEvent(eventName: String, params: Map<String, Serializable>)

    /**
     * Trackers without user properties can leave this as is; the call then only logs a warning.
     */
    fun setUserProperty(key: String, value: String) {
        LogHelper.logWarning(name, "setUserProperty called. $name doesn't support this method")
    }
}
