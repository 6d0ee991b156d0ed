package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable, so any key missing from the JSON, including the lists and log flags,
 * stays null.
 */
data class GameAnalyticsConfig(
    @JsonName("gameKey") val gameKey: String?,
    @JsonName("secretKey") val secretKey: String?,
    @JsonName("userId") val userId: String?,
    @JsonName("resourceCurrencies") val resourceCurrencies: List<String>?,
    @JsonName("resourceItemTypes") val resourceItemTypes: List<String>?,
    @JsonName("customDimensions01") val customDimensions01: List<String>?,
    @JsonName("customDimensions02") val customDimensions02: List<String>?,
    @JsonName("customDimensions03") val customDimensions03: List<String>?,
    @JsonName("buildVersion") val buildVersion: String?,
    @JsonName("infoLog") val infoLog: Boolean?,
    @JsonName("verboseLog") val verboseLog: Boolean?
)
