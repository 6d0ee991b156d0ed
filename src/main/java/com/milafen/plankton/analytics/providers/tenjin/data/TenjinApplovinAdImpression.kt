package com.milafen.plankton.analytics.providers.tenjin.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Revenue is a Double but revenuePrecision stays a String; every field may be null, so readers
 * must check each.
 */
data class TenjinApplovinAdImpression(
    @c_2("format")
    val format: String?,
    @c_2("revenue_precision")
    val revenuePrecision: String?,
    @c_2("ad_unit_id")
    val adUnitId: String?,
    @c_2("network_placement")
    val networkPlacement: String?,
    @c_2("placement")
    val placement: String?,
    @c_2("revenue")
    val revenue: Double?,
    @c_2("creative_id")
    val creativeId: String?,
    @c_2("network_name")
    val networkName: String?,
    @c_2("ad_revenue_currency")
    val adRevenueCurrency: String?
)
