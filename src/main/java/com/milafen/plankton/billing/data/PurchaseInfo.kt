/*
 * Holds a purchase's product, type, price, currency and optional order id, and flattens part of it
 * into a map.
 */
package com.milafen.plankton.billing.data

import java.io.Serializable

data class PurchaseInfo(
    val productId: String,
    val productType: String,
    val price: Double,
    val currency: String,
    val orderId: String? = null
) {

    /**
     * Leaves out productType and orderId, and puts productId under the key sku.
     */
    fun toMap(): Map<String, Serializable> = mapOf(
        "sku" to productId,
        "price" to price,
        "currency" to currency
    )
}
