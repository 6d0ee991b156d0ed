package com.milafen.plankton.analytics.providers.tenjin.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the AppLovin record, precision here is an Int and the amount a Long; every field is
 * nullable.
 */
data class TenjinAdmobAdImpression(
    @c_2("precision_type")
    val precisionType: Int?,
    @c_2("ad_unit_id")
    val adUnitId: String?,
    @c_2("currency_code")
    val currencyCode: String?,
    @c_2("mediation_adapter_class_name")
    val mediationAdapterClassName: String?,
    @c_2("response_id")
    val responseId: String?,
    @c_2("value_micros")
    val valueMicros: Long?
)
