/*
 * App and SDK version details, mapped from JSON keys of the same names.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("packageName") val packageName: String,
    @SerializedName("gameVersion") val gameVersion: String,
    @SerializedName("gameVersionCode") val gameVersionCode: Int,
    @SerializedName("sdkVersion") val sdkVersion: String,
    @SerializedName("sdkVersionCode") val sdkVersionCode: Int
) {
    // Third dot-separated segment of the package name
    val gameName: String = packageName.split(".")[2]
}
