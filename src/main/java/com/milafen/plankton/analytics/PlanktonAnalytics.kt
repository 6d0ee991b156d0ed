/*
 * Routes analytics calls to the providers registered in a map keyed by lowercase provider name.
 * Firebase is registered at construction, while the other four providers are added only after
 * onInitializeDone, and only if they are enabled and their initialize call reports done. Each
 * public method splits a comma-separated provider string and calls every matching tracker. Names
 * with no registered tracker are skipped silently.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.analytics.providers.AppMetricaAnalytics
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics
import com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider
import com.milafen.plankton.analytics.providers.MetrixAnalyticsProvider
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import dagger.Lazy
import java.io.Serializable

class PlanktonAnalytics2(
    private val firebaseAnalytics: Lazy<FirebaseAnalyticsProvider>,
    private val analyticsHelper: PlanktonAnalytics,
    private val appMetricaAnalytics: Lazy<AppMetricaAnalytics>,
    private val tenjinAnalytics: Lazy<TenjinAnalytics>,
    private val appsFlyerAnalytics: Lazy<AppsFlyerAnalytics>,
    private val metrixAnalytics: Lazy<MetrixAnalyticsProvider>) {

    /**
     * Filled by init and by initialize callbacks, and read by every dispatch method.
     */
    private val trackers = mutableMapOf<String, AnalyticsProvider>()

    init {
        // always add firebase analytics
        val firebase = firebaseAnalytics.get()
        trackers[firebase.name.lowercase()] = firebase
    }

    internal fun logEvent(provider: String, eventName: String, params: Map<String, Serializable>) {
        // For example, "firebase,appsflyer" reaches both trackers, but entries are not trimmed or
        // lowercased, so " AppsFlyer" finds nothing.
        provider.split(",").forEach {
            trackers[it]?.logEvent(eventName, params)
        }
    }

    /**
     * Until this runs, only Firebase receives events.
     */
    internal fun onInitializeDone() {
        addValidatedTracker(appMetricaAnalytics.get())
        addValidatedTracker(tenjinAnalytics.get())
        addValidatedTracker(appsFlyerAnalytics.get())
        addValidatedTracker(metrixAnalytics.get())
    }

    @Tracked
    fun setUserProperty(provider: String, key: String, value: String) {
        LogHelper.logDebug(TAG, "setUserProperty called.")

        provider.split(",").forEach {
            trackers[it]?.setUserProperty(key, value)
        }
    }

    @Tracked
    fun logEvent(provider: String, eventName: String, params: String) {
        LogHelper.logDebug(TAG, "logEvent called. provider: $provider, event name: $eventName, params: $params")

        // The JSON string is turned into a map before the internal overload dispatches it.
        logEvent(provider, eventName, GsonHelper.fromJsonToMap(params))
    }

    @Tracked
    fun trackRevenue(provider: String, eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. provider: $provider, event name: $eventName, amount: $amount, currency: $currency")

        provider.split(",").forEach {
            trackers[it]?.trackRevenue(eventName, amount, currency)
        }
    }

    @Tracked
    fun getAppsFlyerUID(): String {
        LogHelper.logDebug(TAG, "getAppsFlyerUID called.")

        // Reads the provider directly rather than through the map, so it answers even when
        // AppsFlyer was never enabled or registered.
        return appsFlyerAnalytics.get().getUID()
    }

    private fun addTracker(provider: AnalyticsProvider) {
        val config = analyticsHelper.getTracker(provider.name)
        try {
            // Registration happens only inside onDone, so if initialize throws or never calls
            // back, the provider stays out of the map and its calls are dropped.
            provider.initialize(config, object : DoneCallback {
                override fun onDone() {
                    trackers[provider.name.lowercase()] = provider
                    LogHelper.logDebug(TAG, "Added tracker [${provider.name}] with config $config")
                }
            })
        } catch (e: Exception) {
            LogHelper.logErrorWithThrowable(TAG, "Could not add tracker: ${provider.name}", e)
        }
    }

    private fun addValidatedTracker(provider: AnalyticsProvider) {
        // Disabled providers are logged and never initialized.
        val isAddTracker = analyticsHelper.isProviderEnabled(provider)
        if (isAddTracker) {
            addTracker(provider)
        } else {
            LogHelper.logWarning(TAG, "Failed to add tracker. Provider: ${provider.name}")
        }
    }

    companion object {
        const val TAG = "PlanktonAnalytics"
    }
}
