package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Identifier fields are var so they can be reassigned later; isAdIdLimited is a non-null String,
 * not Boolean.
 */
data class DeviceInfo(
    @JsonName("adId") var adId: String?,
    @JsonName("isAdIdLimited") var isAdIdLimited: String,
    @JsonName("appInstallId") var appInstallId: String?,
    @JsonName("deviceId") var deviceId: String?,
    @JsonName("appMetricaId") var appMetricaId: String?,
    @JsonName("deviceModel") val deviceModel: String,
    @JsonName("deviceBrand") val deviceBrand: String,
    @JsonName("osVersion") val osVersion: String,
    @JsonName("androidSdkVersion") val androidSdkVersion: Int
)
