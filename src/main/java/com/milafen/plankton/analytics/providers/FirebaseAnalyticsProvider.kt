/*
 * Sends the SDK's revenue, event and user-property calls to Firebase Analytics under the
 * AnalyticsProvider contract. The Firebase instance is created lazily. The first tracking call
 * obtains it and reports the first session to PlanktonAnalytics; initialize does not. Event
 * parameters become a Bundle through PlanktonAnalytics.toBundle before they are logged.
 */
package com.milafen.plankton.analytics.providers

import com.milafen.plankton.analytics.AnalyticsProvider
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.Serializable

class FirebaseAnalyticsProvider(
    private val analyticsHelper: PlanktonAnalytics,
) : AnalyticsProvider {

    // The instance is handed to the helper once, when it is first created
    private val firebaseAnalytics by lazy {
        // This runs on the first trackRevenue, setUserProperty or logEvent call, so the first
        // session is not reported if none of these is ever called.
        Firebase.analytics.also {
            analyticsHelper.trackFirstSession(it)
        }
    }

    override val name = "Firebase"

    override val dependencies: List<String> = SdkClassNames.FirebaseAnalyticsClassNames

    /**
     * This is reported as available with no checks, unlike the Metrix provider, which looks for
     * manifest metadata.
     */
    override val isAvailable: Boolean
        get() {
            return true
        }

    private var enabled = true

    override val isInitialized: Boolean
        get() = enabled

    /**
     * This does no setup and never reads trackerConfig; the callback fires synchronously before
     * this method returns.
     */
    override fun initialize(trackerConfig: TrackerConfig?, doneCallback: DoneCallback) {
        LogHelper.logDebug(TAG, "Initializing Firebase...")
        doneCallback.onDone()
    }

    @Logged(type = AspectType.FirebaseAnalytics)
    override fun trackRevenue(eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency")
        // Revenue is logged as an ordinary event with amount and currency parameters. For example,
        // amount 2.5 with currency "EUR" gives those two entries, and the currency code is passed
        // on without mapping.
        firebaseAnalytics.logEvent(eventName, analyticsHelper.toBundle(mapOf("amount" to amount, "currency" to currency)))
    }

    @Logged(type = AspectType.FirebaseAnalytics)
    override fun setUserProperty(key: String, value: String) {
        // The property is set before the log line, so the message appears only after the Firebase
        // call returns without throwing.
        firebaseAnalytics.setUserProperty(key, value)
        LogHelper.logDebug(TAG, "Setting firebase user property -> key: $key, value: $value")
    }

    @Logged(type = AspectType.FirebaseAnalytics)
    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        val bundle = analyticsHelper.toBundle(params)
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    companion object {
        const val TAG = "FirebaseAnalytics"
    }
}
