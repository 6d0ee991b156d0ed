/*
 * Billing store name and key, both nullable, mapped from same-named JSON keys.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class BillingConfig(
    @SerializedName("storeName") val storeName: String?,
    @SerializedName("storeKey") val storeKey: String?
)
