/*
 * Connects the AppMetrica SDK to the AnalyticsProvider interface through static YandexMetrica
 * calls. initialize activates the SDK once with the configured key, sets the user profile ID from
 * the stored device ID and turns on activity tracking. It then reports done and asks
 * asynchronously for the AppMetrica device ID, which a listener passes to RuntimeInfoManager.
 * Revenue, user properties and events go straight to YandexMetrica, and none of these methods
 * checks isInitialized first.
 */
package com.milafen.plankton.analytics.providers

import android.app.Application
import android.content.Context
import com.milafen.plankton.analytics.AnalyticsProvider
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper.logDebug
import com.milafen.plankton.internal.helper.LogHelper.logError
import com.milafen.plankton.internal.helper.LogHelper.logErrorWithThrowable
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import java.io.Serializable
import common.ActivityHolder

class AppMetricaAnalytics(
    private val context: Context,
    private val runtimeInfoManager: RuntimeInfoManager,
    private val analyticsHelper: PlanktonAnalytics
) : AnalyticsProvider {

    companion object {
        private const val TAG = "AppMetricaAnalytics"
        private const val SESSION_TIMEOUT = 300 /** in seconds */

        private const val DEBUG_ENABLED = false
    }

    private val dependencyClassNames: List<String> = SdkClassNames.YandexMetricaClassNames

    override val dependencies: List<String>
        get() = dependencyClassNames

    override val name = "Yandex"
    override val isAvailable: Boolean
        get() = analyticsHelper.isTrackerAvailable(name)
    override var isInitialized: Boolean = false
        private set

    /**
     * This is true only when the session number is exactly 1. For session 2 or later,
     * handleFirstActivationAsUpdate receives true, so the SDK treats its first activation as an
     * app update rather than a new install.
     */
    private val isFirstLaunch: Boolean
        get() = runtimeInfoManager.playerInfo.sessionNumber == 1

    private fun requestDeviceId() {
        // The listener class is checked by name before it is referenced, so a missing SDK class
        // produces a logged error instead of a failure when the anonymous listener is created.
        if (!ActivityHolder.isClassAvailable("com.yandex.metrica.AppMetricaDeviceIDListener")) {
            logError(TAG, "Error obtaining AppMetricaId: missing dependency com.yandex.metrica.AppMetricaDeviceIDListener")
            return
        }

        try {
            val listener = object : AppMetricaDeviceIDListener {
                override fun onLoaded(deviceID: String?) {
                    // A null or empty ID leaves the stored one unchanged.
                    runtimeInfoManager.setAppMetricaId(deviceID)
                    logDebug(TAG, "AppMetricaId: $deviceID")
                }

                override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
                    logError(TAG, "AppMetricaId error: $reason")
                }
            }

            YandexMetrica.requestAppMetricaDeviceID(listener)
        } catch (e: Exception) {
            logErrorWithThrowable(TAG, "Failed to get AppMetrica deviceId.", e)
        }
    }

    /** Initialize and run the tracker. */
    @Logged(type = AspectType.AppMetrica)
    override fun initialize(
        config: TrackerConfig?,
        doneCallback: DoneCallback
    ) {
        // The lock makes the isInitialized check and set atomic, so concurrent calls activate the
        // SDK only once. Later calls only log and never invoke their doneCallback.
        synchronized(this) {
            if (!isInitialized) {
                logDebug(TAG, "Initializing AppMetrica...")

                // config!! throws when config is null, before activation happens or isInitialized
                // is set, so a later call can still retry. Revenue auto-tracking and location
                // tracking are both turned off.
                val metricaConfig =
                    YandexMetricaConfig.newConfigBuilder(config!!.key).withLogs()
                        .withRevenueAutoTrackingEnabled(false)
                        .withSessionTimeout(SESSION_TIMEOUT).withLocationTracking(false)
                        .handleFirstActivationAsUpdate(!isFirstLaunch)
                        .withAppVersion(runtimeInfoManager.appInfo.gameVersion)
                        .build()
                YandexMetrica.activate(context, metricaConfig)

                val deviceId = runtimeInfoManager.deviceInfo.deviceId
                // The profile ID is set only when a non-empty device ID is already stored;
                // otherwise activation goes ahead without one.
                if (!deviceId.isNullOrEmpty()) {
                    logDebug(TAG, "profileId: $deviceId")
                    YandexMetrica.setUserProfileID(deviceId)
                }
                // Activity auto-tracking needs an Application, so the application context is used
                // when the given context is not one. If neither is an Application, auto-tracking
                // stays off.
                if (context is Application) {
                    YandexMetrica.enableActivityAutoTracking(context)
                } else if (context.applicationContext is Application) {
                    YandexMetrica.enableActivityAutoTracking(context.applicationContext as Application)
                }
                // Marked initialized and reported done before the device ID request, which
                // completes later through the listener, so appMetricaId may still be unset when
                // onDone runs.
                isInitialized = true
                doneCallback.onDone()
                requestDeviceId()
            } else {
                logDebug(TAG, "Tracker already initialized.")
            }
        }
    }

    /** Track a purchase event. */
    @Logged(type = AspectType.AppMetrica)
    override fun trackRevenue(eventName: String, amount: Double, currency: String) {
        logDebug(TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency")
        // Revenue is reported as an ordinary named event with amount and currency parameters.
        YandexMetrica.reportEvent(eventName, mapOf("amount" to amount, "currency" to currency))
    }

    /** Set a user property. */
    @Logged(type = AspectType.AppMetrica)
    override fun setUserProperty(key: String, value: String) {
        logDebug(TAG, "Setting Yandex user property -> key: $key, value: $value")
        // Each call sends a profile update that holds a single custom string attribute.
        YandexMetrica.reportUserProfile(
            UserProfile.newBuilder().apply(Attribute.customString(key).withValue(value)).build()
        )
    }

    @Logged(type = AspectType.AppMetrica)
    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        YandexMetrica.reportEvent(eventName, params)
        // The events buffer is flushed after every event, so each call asks the SDK to send right
        // away instead of waiting for a batch.
        YandexMetrica.sendEventsBuffer()
    }
}
