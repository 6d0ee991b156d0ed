/*
 * Request body that describes the app and the device, serialized by Gson with each field's JSON
 * name taken from the companion constants. The empty-string and zero defaults let an instance be
 * created empty and filled in later through its mutable properties.
 */
package com.milafen.plankton.internal.http.request

import com.google.gson.annotations.SerializedName

data class DeviceInfoRequest(
    @SerializedName(KEY_PACKAGE_NAME) var packageName: String = "",
    @SerializedName(KEY_GAME_VERSION) var gameVersion: String = "",
    @SerializedName(KEY_GAME_VERSION_CODE) var gameVersionCode: Int = 0,
    @SerializedName(KEY_DEVICE_BRAND) var deviceBrand: String = "",
    @SerializedName(KEY_DEVICE_MODEL) var deviceModel: String = "",
    @SerializedName(KEY_OS_VERSION) var osVersion: String = "",
    @SerializedName(KEY_ANDROID_SDK_VERSION) var androidSdkVersion: Int = 0,
    @SerializedName(KEY_STORE_NAME) var storeName: String = "",
    @SerializedName(KEY_DEVICE_ID) var deviceId: String = "",
    @SerializedName(KEY_IMEI) var imei: String = "",
    @SerializedName(KEY_AD_ID) var adId: String = ""
) {
    /**
     * Each constant matches its property name, but the JSON keys come only from these values:
     * renaming a property keeps the key unchanged, while editing a constant changes what the
     * server receives.
     */
    companion object {
        const val KEY_PACKAGE_NAME = "packageName"
        const val KEY_GAME_VERSION = "gameVersion"
        const val KEY_GAME_VERSION_CODE = "gameVersionCode"
        const val KEY_DEVICE_BRAND = "deviceBrand"
        const val KEY_DEVICE_MODEL = "deviceModel"
        const val KEY_OS_VERSION = "osVersion"
        const val KEY_ANDROID_SDK_VERSION = "androidSdkVersion"
        const val KEY_STORE_NAME = "storeName"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_IMEI = "imei"
        const val KEY_AD_ID = "adId"
    }
}
