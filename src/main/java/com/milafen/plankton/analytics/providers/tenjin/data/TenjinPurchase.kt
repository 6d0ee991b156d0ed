/*
 * Describes one purchase; purchaseData and dataSignature default to null, so callers may omit
 * them.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

data class TenjinPurchase(
    val productId: String,
    val currencyCode: String,
    val quantity: Int,
    val unitPrice: Double,
    val purchaseData: String? = null,
    val dataSignature: String? = null
)
