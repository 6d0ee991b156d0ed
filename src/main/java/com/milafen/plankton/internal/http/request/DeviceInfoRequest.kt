package com.milafen.plankton.internal.http.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so the class can be built with no arguments; unset fields keep ""
 * or 0 rather than null.
 */
data class DeviceInfoRequest(
    @c_2(KEY_PACKAGE_NAME) var packageName: String = "",
    @c_2(KEY_GAME_VERSION) var gameVersion: String = "",
    @c_2(KEY_GAME_VERSION_CODE) var gameVersionCode: Int = 0,
    @c_2(KEY_DEVICE_BRAND) var deviceBrand: String = "",
    @c_2(KEY_DEVICE_MODEL) var deviceModel: String = "",
    @c_2(KEY_OS_VERSION) var osVersion: String = "",
    @c_2(KEY_ANDROID_SDK_VERSION) var androidSdkVersion: Int = 0,
    @c_2(KEY_STORE_NAME) var storeName: String = "",
    @c_2(KEY_DEVICE_ID) var deviceId: String = "",
    @c_2(KEY_IMEI) var imei: String = "",
    @c_2(KEY_AD_ID) var adId: String = ""
) {
    /**
     * These are const because they are used as annotation arguments above, and a non-const val
     * would not compile there.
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
