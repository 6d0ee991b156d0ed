/*
 * Receives AdMob paid events and forwards each one to three analytics sinks: a Tenjin impression,
 * a generic revenue event through the analytics handler, and an AppsFlyer ad revenue record. Ad
 * objects set adFormat and adUnitId before attaching this listener, and they push the mediation
 * adapter name and response id after a load. onPaidEvent reads whatever values were last written.
 * AdMobProvider shares one instance across all formats, so these fields reflect the ad that wrote
 * them most recently.
 */
package com.milafen.plankton.ads.providers.admob

import common.ActivityHolder
import com.milafen.plankton.ads.AnalyticsHandler
import com.milafen.plankton.ads.data.AdRevenue
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinAdmobAdImpression
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import java.io.Serializable

class AdMobRevenueListener(
    private val analyticsHandler: AnalyticsHandler,
    private val appsFlyerAnalytics: AppsFlyerAnalytics,
    private val tenjinAnalytics: TenjinAnalytics,
) : OnPaidEventListener {

    companion object {
        private const val TAG = "AdMobRevenueListener"
        private const val MICROS_PER_UNIT = 1_000_000.0
        private const val UNKNOWN_VALUE = "Unknown"
    }

    private var adapterName: String = UNKNOWN_VALUE
    private var responseId: String = UNKNOWN_VALUE

    fun updateAdapterName(adapterClassName: String?) {
        // Keeps the third dot-separated segment of the class name, so "a.b.c.D" gives "c". A null
        // name, or one with fewer than three segments, gives Unknown.
        val shortName = adapterClassName?.split(".")?.drop(2)?.firstOrNull() ?: UNKNOWN_VALUE
        adapterName = shortName
    }

    fun updateResponseId(responseId: String?) {
        this.responseId = responseId ?: UNKNOWN_VALUE
    }

    var adFormat: AdType = AdType.UNKNOWN
    var adUnitId: String = ""

    /**
     * Maps the SDK precision type to the label sent in revenue events. The !! lookups in both
     * senders throw if a precision value is missing here.
     */
    private val precisionTypes = mapOf(
        AdValue.PrecisionType.UNKNOWN to "undefined",
        AdValue.PrecisionType.ESTIMATED to "estimated",
        AdValue.PrecisionType.PUBLISHER_PROVIDED to "publisher_defined",
        AdValue.PrecisionType.PRECISE to "exact",
    )

    override fun onPaidEvent(adValue: AdValue) {
        LogHelper.logDebug(
            TAG,
            "onPaidEventListener, " +
                    "Currency code: ${adValue.currencyCode}, " +
                    "Value micors: ${adValue.valueMicros}, " +
                    "Precision Type: ${precisionTypes[adValue.precisionType]}"
        )
        // The Tenjin event receives the raw micros and precision type, while the other two sinks
        // receive the converted value and the label.
        tenjinAnalytics.eventAdImpressionAdmob(
            TenjinAdmobAdImpression(
                precisionType = adValue.precisionType,
                adUnitId = adUnitId,
                currencyCode = adValue.currencyCode,
                mediationAdapterClassName = adapterName,
                responseId = responseId,
                valueMicros = adValue.valueMicros,
            )
        )
        sendRevenueEvent(adValue)
    }

    /**
     * Example: 1_500_000 micros becomes 1.5 currency units.
     */
    private fun convertMicros(micros: Long): Double = micros / MICROS_PER_UNIT

    private fun sendRevenueEvent(value: AdValue) {
        // The map is typed to Serializable to match what trackRevenue takes. The ad_format value
        // comes from ActivityHolder's formatting of the current adFormat.
        val params = mutableMapOf<String, Serializable>(
            "ad_source" to adapterName,
            "ad_format" to ActivityHolder.instance.formatAdType(adFormat),
            "currency" to value.currencyCode,
            "value" to convertMicros(value.valueMicros),
            "precision" to precisionTypes[value.precisionType]!!,
        )
        analyticsHandler.trackRevenue(params)
        sendAppsFlyerRevenue(value)
    }

    private fun sendAppsFlyerRevenue(value: AdValue) {
        val formattedFormat = ActivityHolder.instance.formatAdType(adFormat)

        val revenue = AdRevenue(
            unitId = adUnitId,
            adType = formattedFormat,
            sourceNetwork = adapterName,
            mediation = "admob",
            revenue = convertMicros(value.valueMicros),
            currency = value.currencyCode,
            precision = precisionTypes[value.precisionType]!!
        )
        appsFlyerAnalytics.logAdRevenue(revenue)
    }
}
