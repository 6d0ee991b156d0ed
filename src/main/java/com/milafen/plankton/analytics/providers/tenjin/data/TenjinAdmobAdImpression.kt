/*
 * Holds one ad impression record, with Gson mapping its snake_case JSON keys onto these fields.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so any JSON key that is absent leaves its field null.
 */
data class TenjinAdmobAdImpression(
    @SerializedName("precision_type")
    val precisionType: Int?,
    @SerializedName("ad_unit_id")
    val adUnitId: String?,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("mediation_adapter_class_name")
    val mediationAdapterClassName: String?,
    @SerializedName("response_id")
    val responseId: String?,
    @SerializedName("value_micros")
    val valueMicros: Long?
)
