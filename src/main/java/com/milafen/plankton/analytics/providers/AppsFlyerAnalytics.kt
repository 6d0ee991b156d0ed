/*
 * Connects the app's analytics provider interface to the AppsFlyer SDK. It starts AppsFlyer once,
 * forwards plain and revenue events, and reports ad revenue through the AppsFlyer ad revenue
 * module. initialize must run first: it registers the listeners, starts purchase observation when
 * the needed classes are present, and sets the initialized flag that getUID checks. The purchase
 * client sits behind dagger.Lazy, so it is only built when observation actually starts. The nested
 * listeners only log what AppsFlyer reports back.
 */
package com.milafen.plankton.analytics.providers

import android.app.Application
import android.content.Context
import common.ActivityHolder
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.milafen.plankton.ads.data.AdRevenue
import com.milafen.plankton.analytics.AnalyticsProvider
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import java.io.Serializable
import java.util.Currency
import java.util.Locale

class AppsFlyerAnalytics(
    private val context: Context,
    private val purchaseClient: dagger.Lazy<PurchaseHolder>,
    private val analyticsHelper: PlanktonAnalytics
) : AnalyticsProvider {

    companion object {
        private const val TAG = "AppsFlyerTracker"
        /**
         * This class name is checked at runtime together with the billing class names before the
         * purchase client is touched.
         */
        private const val PURCHASE_CLIENT_CLASS = "com.appsflyer.api.PurchaseClient"
    }

    private val trackerName = "AppsFlyer"
    /**
     * Only written inside the synchronized block in initialize; isInitialized and getUID read it
     * without the lock.
     */
    private var initialized = false
    private val dependencyClassNames = SdkClassNames.AppsFlyerClassNames

    class RequestListener : AppsFlyerRequestListener {
        override fun onSuccess() {
            LogHelper.logDebug(TAG, "Tracker started successfully")
        }

        override fun onError(errorCode: Int, message: String) {
            LogHelper.logDebug(
                TAG,
                "Launch failed to be sent. Error Code: $errorCode, Message: $message"
            )
        }
    }

    class ConversionListener : AppsFlyerConversionListener {

        /**
         * Conversion data is only logged, one line per key; a null map logs nothing.
         */
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            if (conversionData != null) {
                for ((key, value) in conversionData) {
                    LogHelper.logDebug(TAG, "onConversionDataSuccess: $key = $value")
                }
            }
        }

        override fun onConversionDataFail(errorMessage: String?) {
            LogHelper.logError(TAG, "error onAttributionFailure :  $errorMessage")
        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            if (attributionData != null) {
                for ((key, value) in attributionData) {
                    LogHelper.logDebug(TAG, "onAppOpen_attribute: $key = $value")
                }
            }
        }

        override fun onAttributionFailure(errorMessage: String?) {
            LogHelper.logError(TAG, "error onAttributionFailure :  $errorMessage")
        }
    }

    class PurchaseHolder(val context: Context) {
        /**
         * Built once per holder for the Google store, logging subscriptions and in-app purchases
         * automatically, in sandbox mode whenever debug logging is enabled.
         */
        val purchaseClient: PurchaseClient =
            PurchaseClient.Builder(this.context, Store.GOOGLE)
                .logSubscriptions(true)
                .autoLogInApps(true)
                .setSandbox(LogHelper.isDebugEnabled)
                .build()

        fun startObserving() {
            purchaseClient.startObservingTransactions()
        }

    }

    fun createConversionListener(): ConversionListener {
        return ConversionListener()
    }

    fun createRequestListener(): RequestListener {
        return RequestListener()
    }

    fun startTransactionObserver() {
        // Purchases are only observed when the purchase connector classes are present
        val clean = listOf(PURCHASE_CLIENT_CLASS)
        // Every listed class must be available; if any is missing, observing is skipped without
        // logging anything.
        if (ActivityHolder.Instance.isClassAvailable(
                clean + SdkClassNames.BillingClassNames
            )
        ) {
            // Under dagger.Lazy, the first get() creates the holder and its purchase client; later
            // calls return that same instance.
            val item = purchaseClient.get()
            item.purchaseClient.startObservingTransactions()
        }
    }

    @Logged(type = AspectType.AppsFlyer)
    override fun initialize(config: TrackerConfig?, doneCallback: DoneCallback) {
        // Locking on the instance makes concurrent calls run one at a time, so the SDK is set up
        // at most once; later calls only log and never invoke doneCallback.
        synchronized(this) {
            if (!initialized) {
                // A null config throws here. An empty key returns without setting initialized or
                // calling doneCallback, so a later call with a valid key can still initialize.
                if (config!!.key.isEmpty()) {
                    LogHelper.logDebug(TAG, "Tracker config is empty!")
                    return
                }
                LogHelper.logDebug(TAG, "Initializing AppsFlyer...")

                // init registers the key and conversion listener, and start then sends the launch,
                // reported through RequestListener.
                AppsFlyerLib.getInstance()
                    .init(config.key, createConversionListener(), context)
                AppsFlyerLib.getInstance().start(context, config.key, createRequestListener())

                // The ad revenue setup below casts the constructor context to Application, so any
                // other Context type fails with ClassCastException after AppsFlyer has already
                // started.
                startTransactionObserver()
                //start revenue listener
                AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(context as Application).build())

                // set initialized
                initialized = true
                // Runs while the lock is still held, and only on the first successful
                // initialization.
                doneCallback.onDone()
            } else {
                LogHelper.logDebug(TAG, "Tracker already initialized.")
            }
        }
    }

    override val isInitialized: Boolean
        get() = initialized

    /**
     * Availability is decided by analyticsHelper for the tracker name "AppsFlyer", independently
     * of whether initialize has run.
     */
    override val isAvailable: Boolean
        get() = analyticsHelper.isTrackerAvailable(trackerName)

    override val dependencies: List<String>
        get() = dependencyClassNames

    override val name: String
        get() = trackerName

    @Logged(type = AspectType.AppsFlyer)
    override fun trackRevenue(eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency")
        // log revenue event
        val revenueParams = mapOf<String, Any>(
            "af_revenue" to amount,
            "af_currency" to currency
        )
        // Amount and currency are sent under AppsFlyer's reserved revenue and currency keys.
        AppsFlyerLib.getInstance().logEvent(PlanktonApplication.context, eventName, revenueParams)
    }

    @Logged(type = AspectType.AppsFlyer)
    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        // Params are passed through unchanged, using PlanktonApplication.context rather than the
        // constructor context.
        LogHelper.logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        // log generic event
        AppsFlyerLib.getInstance().logEvent(PlanktonApplication.context, eventName, params)
    }

    @Logged(type = AspectType.AppsFlyer)
    fun logAdRevenue(adRevenue: AdRevenue) {
        LogHelper.logDebug(TAG, "Logging Ad revenue: $adRevenue")

        // Log event in AppsFlyer
        val mediationNetwork = if (adRevenue.mediation.equals("admob", true)) {
            // The match ignores case, so "AdMob" maps to googleadmob, while any other value, such
            // as "ironsource" or an empty string, falls through to applovinmax.
            MediationNetwork.googleadmob
        } else {
            MediationNetwork.applovinmax
        }
        LogHelper.logDebug(TAG, "Mediation: $mediationNetwork")
        // Ad type is sent in upper case, for example "interstitial" becomes "INTERSTITIAL".
        val adType = adRevenue.adType.uppercase()
        val additionalParams = mapOf<String, String>(
            "ad_type" to adType,
            "ad_unit" to adRevenue.unitId,
            "ecpm_payload" to "encrypt"
        )

        // Revenue is always reported in the currency for Locale.US, whatever currency the ad
        // network used.
        AppsFlyerAdRevenue.logAdRevenue(
            adRevenue.sourceNetwork,
            mediationNetwork,
            Currency.getInstance(Locale.US),
            adRevenue.revenue,
            additionalParams
        )
    }

    @Logged(type = AspectType.AppsFlyer)
    fun getUID(): String {
        // Returns an empty string before initialization, and also when AppsFlyer yields no UID.
        if (initialized) {
            AppsFlyerLib.getInstance()?.getAppsFlyerUID(context)?.let { uid ->

                return uid
            }
        }

        return ""
    }

}
