/*
 * GameAnalytics setup: keys, user id, resource currencies and item types, three custom dimension
 * lists, build version and log switches.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle absent values, including the Boolean log
 * flags, which are null rather than false when unset.
 */
data class GameAnalyticsConfig(
    @SerializedName("gameKey") val gameKey: String?,
    @SerializedName("secretKey") val secretKey: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("resourceCurrencies") val resourceCurrencies: List<String>?,
    @SerializedName("resourceItemTypes") val resourceItemTypes: List<String>?,
    @SerializedName("customDimensions01") val customDimensions01: List<String>?,
    @SerializedName("customDimensions02") val customDimensions02: List<String>?,
    @SerializedName("customDimensions03") val customDimensions03: List<String>?,
    @SerializedName("buildVersion") val buildVersion: String?,
    @SerializedName("infoLog") val infoLog: Boolean?,
    @SerializedName("verboseLog") val verboseLog: Boolean?
)
