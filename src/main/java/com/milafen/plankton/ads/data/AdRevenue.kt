package com.milafen.plankton.ads.data

/**
 * Holds the revenue reported for an ad, and every field is required and non-null.
 */
data class AdRevenue(
    /**
     * The ID of the ad unit.
     */
    val unitId: String,
    /**
     * The type of the ad.
     */
    val adType: String,
    /**
     * The source ad network.
     */
    val sourceNetwork: String,

    val mediation: String,

    val revenue: Double,

    val currency: String,
    /**
     * The precision of the revenue.
     */
    val precision: String,
)
