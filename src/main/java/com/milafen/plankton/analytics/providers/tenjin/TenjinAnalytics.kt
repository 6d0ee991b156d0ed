/*
 * Adapts the Tenjin SDK to the AnalyticsProvider interface. It forwards ad impressions and
 * purchases, and answers generic events and revenue only with a warning. initialize does not start
 * the SDK right away; it registers an activity listener, and the SDK instance is created and
 * connected when an activity resumes, after which the initialized flag is set and the done
 * callback fires. The three internal reporting methods share that flag and the lateinit instance,
 * and return early with a warning until a resume has completed setup. Ad impression objects are
 * serialized to JSON through GsonHelper before being handed to the SDK.
 */
package com.milafen.plankton.analytics.providers.tenjin

import android.app.Activity
import android.content.Context
import com.milafen.plankton.analytics.AnalyticsProvider
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinAdmobAdImpression
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinApplovinAdImpression
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinPurchase
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.callback.ActivityCallback
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.tenjin.android.TenjinSDK
import java.io.Serializable

class TenjinAnalytics(private val context: Context, private val analyticsHelper: PlanktonAnalytics) : AnalyticsProvider {
    override val name: String = "Tenjin"

    /**
     * Fully qualified class name of the Tenjin SDK entry point.
     */
    override val dependencies: List<String> = listOf(
        "com.tenjin.android.TenjinSDK"
    )

    /**
     * Set only inside the resume callback, and checked before every use of instance; reading
     * instance before it is assigned would throw, because it is lateinit.
     */
    private var initialized = false
    private lateinit var instance: TenjinSDK

    /**
     * The shared analytics helper decides availability, looked up by this provider's name.
     */
    override val isAvailable: Boolean
        get() = analyticsHelper.isTrackerAvailable(name)

    override val isInitialized get() = initialized

    /**
     * Only logs a warning; revenue reaches Tenjin through reportPurchase and the impression
     * methods instead.
     */
    override fun trackRevenue(
        eventName: String, revenue: Double, currency: String
    ) {
        LogHelper.logWarning(TAG, "trackRevenue called. Tenjin doesn't support this method")
    }

    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logWarning(TAG, "logEvent called. Tenjin doesn't support this method")
    }

    @Logged(type = AspectType.Tenjin)
    internal fun eventAdImpressionAdmob(admobAdImpression: TenjinAdmobAdImpression) {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        // The SDK receives the impression as a JSON string, not as the data object.
        instance.eventAdImpressionAdMob(GsonHelper.toJson(admobAdImpression))
    }

    @Logged(type = AspectType.Tenjin)
    internal fun eventAdImpressionAppLovin(applovinAdImpression: TenjinApplovinAdImpression) {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        instance.eventAdImpressionAppLovin(GsonHelper.toJson(applovinAdImpression))
    }

    @Logged(type = AspectType.Tenjin)
    internal fun reportPurchase(tenjinPurchase: TenjinPurchase) {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        // The values come from TenjinPurchaseTracker: the cached price and currency, the quantity,
        // and the raw receipt JSON with its signature.
        instance.transaction(
            tenjinPurchase.productId,
            tenjinPurchase.currencyCode,
            tenjinPurchase.quantity,
            tenjinPurchase.unitPrice,
            tenjinPurchase.purchaseData,
            tenjinPurchase.dataSignature
        )
    }

    override fun initialize(config: TrackerConfig?, doneCallback: DoneCallback) {
        // Tenjin is connected when an activity resumes
        PlanktonApplication.activityTracker().addListener(object : ActivityCallback {

            override fun onActivityPaused(activity: Activity) {
            }

            // The listener is never removed, so this runs on every activity resume: each time it
            // fetches the instance, connects again and calls doneCallback again.
            override fun onActivityResumed(activity: Activity) {
                synchronized(this) {
                    // config must be non-null here. An empty key leaves the provider
                    // uninitialized, and doneCallback is not called.
                    if (config!!.key.isNotEmpty()) {
                        LogHelper.logDebug(TAG, "Initializing Tenjin...")
                        instance = TenjinSDK.getInstance(context, config.key)
                        instance.optInOutUsingCMP()
                        instance.connect()
                        // Set only after connect, so the reporting methods never reach an
                        // unconnected instance.
                        initialized = true
                        doneCallback.onDone()
                    } else {
                        LogHelper.logDebug(TAG, "Tracker config is empty!")
                    }
                }
            }
        })
    }

    companion object {
        private const val TAG = "TenjinTracker"
    }

}
