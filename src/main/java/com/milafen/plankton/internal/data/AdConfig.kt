package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable, so an ad format absent from the JSON stays null.
 */
data class AdConfig(
    @JsonName("bannerProvider") val bannerProvider: String?,
    @JsonName("bannerZoneId") val bannerZoneId: String?,
    @JsonName("interstitialProvider") val interstitialProvider: String?,
    @JsonName("interstitialZoneId") val interstitialZoneId: String?,
    @JsonName("rewardedProvider") val rewardedProvider: String?,
    @JsonName("rewardedZoneId") val rewardedZoneId: String?
)
