package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * packageName needs at least three dot-separated segments, e.g. "com.example.game" gives "game";
 * fewer throws.
 */
data class AppInfo(
    @JsonName("packageName") val packageName: String,
    @JsonName("gameVersion") val gameVersion: String,
    @JsonName("gameVersionCode") val gameVersionCode: Int,
    @JsonName("sdkVersion") val sdkVersion: String,
    @JsonName("sdkVersionCode") val sdkVersionCode: Int
) {
    // Third dot-separated segment of the package name
    val gameName: String = packageName.split(".")[2]
}
