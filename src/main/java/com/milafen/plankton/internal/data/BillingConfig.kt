package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable; a missing store name or key stays null.
 */
data class BillingConfig(
    @JsonName("storeName") val storeName: String?,
    @JsonName("storeKey") val storeKey: String?
)
