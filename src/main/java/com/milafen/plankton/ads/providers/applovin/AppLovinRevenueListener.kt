/*
 * Receives each paid MAX ad impression and sends it to analytics as a Tenjin impression event, an
 * AppsFlyer ad revenue record built by reportRevenue, and revenue and impression events on the
 * analytics handler. Every report fixes the currency as USD, and the handler and AppsFlyer reports
 * name the mediation platform AppLovin MAX.
 */
package com.milafen.plankton.ads.providers.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.milafen.plankton.ads.AnalyticsHandler
import com.milafen.plankton.ads.data.AdRevenue
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinApplovinAdImpression
import com.milafen.plankton.internal.helper.LogHelper
import java.io.Serializable

class AppLovinRevenueListener(
    private val tenjinAnalytics: TenjinAnalytics,
    private val analyticsHandler: AnalyticsHandler,
    private val appsFlyerAnalytics: AppsFlyerAnalytics
) : MaxAdRevenueListener {

    /**
     * Runs for each ad whose view has this listener registered, as the banner does with
     * setRevenueListener; the Tenjin, AppsFlyer and handler reports all come from the same MaxAd
     * fields.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdRevenuePaid() called.")

        // tenjin applovin ads impression
        tenjinAnalytics.eventAdImpressionAppLovin(
            TenjinApplovinAdImpression(
                format = ad.format.displayName,
                revenuePrecision = ad.revenuePrecision,
                adUnitId = ad.adUnitId,
                networkPlacement = ad.networkPlacement,
                placement = ad.placement,
                revenue = ad.revenue,
                creativeId = ad.creativeId,
                networkName = ad.networkName,
                adRevenueCurrency = "USD"
            )
        )

        // ad impression analytics
        val parameters = mutableMapOf<String, Serializable>(
            "ad_source" to ad.networkName,
            "ad_format" to ad.format.displayName.lowercase(),
            "currency" to "USD",
            "value" to ad.revenue,
            "ad_platform" to "AppLovin MAX",
            "precision" to ad.revenuePrecision
        )
        reportRevenue(ad)
        analyticsHandler.trackRevenue(parameters)
        // Revenue is tracked for every ad with the same parameter map, but the impression event is
        // skipped when the serving network is Google AdMob, so AdMob-served ads add revenue
        // without an impression here.
        if (ad.networkName != ADMOB_NETWORK_NAME) {
            analyticsHandler.trackImpression(parameters)
        }
    }

    /**
     * Maps the MAX ad to an AdRevenue with the format name lowercased, e.g. "BANNER" becomes
     * "banner", matching the ad_format value sent to the analytics handler.
     */
    fun reportRevenue(ad: MaxAd) {
        val adRevenue = AdRevenue(
            unitId = ad.adUnitId,
            adType = ad.format.displayName.lowercase(),
            sourceNetwork = ad.networkName,
            mediation = "AppLovin MAX",
            revenue = ad.revenue,
            currency = "USD",
            precision = ad.revenuePrecision
        )

        appsFlyerAnalytics.logAdRevenue(adRevenue)
    }

    companion object {
        private const val TAG = "AppLovinRevenueListener"
        private const val ADMOB_NETWORK_NAME = "Google AdMob"
    }
}
