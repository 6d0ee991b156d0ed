/*
 * Holds a price together with its currency as one value.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

data class PurchasePriceCurrency(
    val price: Double,
    val currency: String
)
