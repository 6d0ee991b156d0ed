/*
 * Sends events and revenue to Metrix through the static MetrixAnalytics calls. Whether the
 * provider is available depends on the app manifest: hasRequiredMetadata reads the application
 * meta-data for the Metrix API key and application ID. It returns false when either one is absent.
 * Revenue currencies are narrowed to USD, IRR or EUR by toRevenueCurrency, and event parameters
 * are flattened to strings.
 */
package com.milafen.plankton.analytics.providers

import android.content.Context
import android.content.pm.PackageManager
import com.milafen.plankton.analytics.AnalyticsProvider
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import ir.metrix.analytics.MetrixAnalytics
import java.io.Serializable

class MetrixAnalyticsProvider(private val context: Context) : AnalyticsProvider {

    override val dependencies: List<String>
        get() = listOf("ir.metrix.analytics.MetrixAnalytics")

    override val name = "Metrix"

    /**
     * The getter runs on every read, so each check queries the PackageManager again.
     */
    override val isAvailable: Boolean
        get() = hasRequiredMetadata()

    private var enabled = true

    override val isInitialized: Boolean
        get() = enabled


    /**
     * Like the Firebase provider, this completes at once and does not read trackerConfig.
     */
    override fun initialize(trackerConfig: TrackerConfig?, doneCallback: DoneCallback) {
        LogHelper.logDebug(TAG, "Initializing Metrix...")
        doneCallback.onDone()
    }

    override fun trackRevenue(eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency")
        // An unsupported code such as "GBP" becomes USD while the amount stays unchanged, so 10.0
        // GBP is reported as 10.0 USD.
        MetrixAnalytics.newRevenue(
            eventName,
            amount,
            currency.toRevenueCurrency()
        )
    }

    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        // Each value goes through toString, so the Int 3 is sent as "3".
        MetrixAnalytics.newEvent(
            eventName,
            params.map { it.key to it.value.toString() }.toMap()
        )
    }

    fun hasRequiredMetadata(): Boolean {
        val app = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // Bundle.getString returns null for a meta-data value the manifest stored as a number, so
        // such a value counts as missing. A null metaData also yields null through the safe call.
        val apiKey = app.metaData?.getString("ir.metrix.API_KEY")
        val appId = app.metaData?.getString("ir.metrix.APPLICATION_ID")
        val hasRequiredMetadata = if (apiKey == null || appId == null) {
            LogHelper.logDebug(
                TAG,
                "Metadata 'ir.metrix.API_KEY' and or 'ir.metrix.APPLICATION_ID' not found in AndroidManifest.xml"
            )
            false
        } else {
            true
        }
        return hasRequiredMetadata
    }

    companion object {
        const val TAG = "MetrixAnalytics"
    }
}
