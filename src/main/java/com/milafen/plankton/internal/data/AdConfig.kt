/*
 * Ad settings pairing a provider name with a zone id for banner, interstitial and rewarded ads,
 * each mapped from the JSON key of the same name and nullable.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("bannerProvider") val bannerProvider: String?,
    @SerializedName("bannerZoneId") val bannerZoneId: String?,
    @SerializedName("interstitialProvider") val interstitialProvider: String?,
    @SerializedName("interstitialZoneId") val interstitialZoneId: String?,
    @SerializedName("rewardedProvider") val rewardedProvider: String?,
    @SerializedName("rewardedZoneId") val rewardedZoneId: String?
)
