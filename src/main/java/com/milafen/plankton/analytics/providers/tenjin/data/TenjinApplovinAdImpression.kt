/*
 * Holds one ad impression record, with Gson mapping its snake_case JSON keys onto these fields;
 * revenue is the only numeric field, read as a Double.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so code that reads this must handle null for any key the JSON omits.
 */
data class TenjinApplovinAdImpression(
    @SerializedName("format")
    val format: String?,
    @SerializedName("revenue_precision")
    val revenuePrecision: String?,
    @SerializedName("ad_unit_id")
    val adUnitId: String?,
    @SerializedName("network_placement")
    val networkPlacement: String?,
    @SerializedName("placement")
    val placement: String?,
    @SerializedName("revenue")
    val revenue: Double?,
    @SerializedName("creative_id")
    val creativeId: String?,
    @SerializedName("network_name")
    val networkName: String?,
    @SerializedName("ad_revenue_currency")
    val adRevenueCurrency: String?
)
