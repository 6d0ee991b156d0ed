/*
 * Builds ad-related analytics events (load results, show results, impressions and revenue) and
 * sends each one to two sinks with the same name and parameter map: first to the plankton
 * analytics logger under the "firebase" key, then as a design event to the game tracker. Every
 * event carries the current network state under "internet". Load and show results build their own
 * parameter maps. They add error details only on failure and, for shows, source and response id
 * only on success. Revenue and impression events instead annotate the caller's map in place.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.analytics.GATracker
import com.milafen.plankton.analytics.PlanktonAnalytics2
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import common.ActivityHolder
import java.io.Serializable

class AnalyticsHandler internal constructor(
    private val planktonAnalytics: PlanktonAnalytics2,
    private val runtimeInfoManager: RuntimeInfoManager,
    private val gameAnalytics: GATracker
) {

    companion object {
        private const val PREFIX = "plankton_"
        private const val AD_LOAD_RESULT_EVENT = "${PREFIX}ad_load_result"
        private const val AD_SHOW_RESULT_EVENT = "${PREFIX}ad_show_result"
        private const val REVENUE_EVENT = "${PREFIX}revenue"

        private const val INTERNET = "internet"
        private const val SUCCESS = "success"
        private const val PLACEMENT = "placement"
        private const val RESPONSE_ID = "response_id"
        private const val ERROR_CODE = "error_code"
        private const val ERROR_MESSAGE = "error_message"

        private const val FIREBASE = "firebase"
        private const val UNKNOWN = "unknown"

        /**
         * Cap on error message length before it is sent; longer messages are cut by truncate.
         */
        private const val MAX_LENGTH = 100
    }

    /**
     * Keeps at most the first MAX_LENGTH characters, so a 250-character message becomes its first
     * 100 and a 40-character one is returned whole. Null stays null so callers can put UNKNOWN in
     * its place.
     */
    private fun truncate(value: String?): String? =
        value?.substring(0, value.length.coerceAtMost(MAX_LENGTH))

    /**
     * Writes the network state into the caller's own map, replacing any existing "internet" entry,
     * so the caller sees that key afterwards.
     */
    fun trackRevenue(params: MutableMap<String, Serializable>) {
        params[INTERNET] = runtimeInfoManager.networkState.toString()
        planktonAnalytics.logEvent(FIREBASE, REVENUE_EVENT, params)
        gameAnalytics.addDesignEvent(REVENUE_EVENT, params)
    }

    /**
     * Works like trackRevenue, but under the literal name "ad_impression", which has no PREFIX.
     */
    fun trackImpression(params: MutableMap<String, Serializable>) {
        params[INTERNET] = runtimeInfoManager.networkState.toString()
        planktonAnalytics.logEvent(FIREBASE, "ad_impression", params)
        gameAnalytics.addDesignEvent("ad_impression", params)
    }

    fun trackAdLoadResult(
        adType: AdType,
        isSuccess: Boolean,
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        val parameters = mutableMapOf<String, Serializable>(
            "ad_format" to ActivityHolder.toFormat(adType),
            SUCCESS to isSuccess.toString(),
            INTERNET to runtimeInfoManager.networkState.toString()
        )

        // Error fields are added only on failure; on success errorCode and errorMessage are
        // ignored even if passed. A missing code becomes the string "unknown", which fits the
        // Serializable map next to Int codes.
        if (!isSuccess) {
            parameters[ERROR_CODE] = errorCode ?: UNKNOWN
            parameters[ERROR_MESSAGE] = truncate(errorMessage) ?: UNKNOWN
        }
        planktonAnalytics.logEvent(FIREBASE, AD_LOAD_RESULT_EVENT, parameters)
        gameAnalytics.addDesignEvent(AD_LOAD_RESULT_EVENT, parameters)
    }

    fun trackAdShowResult(
        adType: AdType,
        isSuccess: Boolean,
        placement: String,
        adSource: String? = null,
        responseId: String? = null,
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        val parameters = mutableMapOf<String, Serializable>(
            "ad_format" to ActivityHolder.toFormat(adType),
            SUCCESS to isSuccess.toString(),
            PLACEMENT to placement,
            INTERNET to runtimeInfoManager.networkState.toString()
        )

        // The two branches add different pairs: success records source and response id, failure
        // records error code and truncated message, and arguments meant for the other branch are
        // dropped.
        if (isSuccess) {
            parameters["ad_source"] = adSource ?: UNKNOWN
            parameters[RESPONSE_ID] = responseId ?: UNKNOWN
        } else {
            parameters[ERROR_CODE] = errorCode ?: UNKNOWN
            parameters[ERROR_MESSAGE] = truncate(errorMessage) ?: UNKNOWN
        }
        planktonAnalytics.logEvent(FIREBASE, AD_SHOW_RESULT_EVENT, parameters)
        gameAnalytics.addDesignEvent(AD_SHOW_RESULT_EVENT, parameters)
    }
}
