package com.milafen.plankton.billing.data

import com.google.gson.annotations.SerializedName as JsonName

data class ProductDetail(
    @JsonName("sku")
    val sku: String,
    @JsonName("priceFormatted")
    val priceFormatted: String,
    @JsonName("priceAmount")
    val priceAmount: Double,
    @JsonName("priceCurrency")
    val priceCurrency: String,
    @JsonName("title")
    val title: String,
    @JsonName("description")
    val description: String
) {

    /**
     * Keys match the JsonName keys, so the map mirrors the JSON form; priceAmount stays a Double
     * and every other value is a String.
     */
    fun toMap(): Map<String, Any> = mapOf(
        "sku" to sku,
        "priceFormatted" to priceFormatted,
        "priceAmount" to priceAmount,
        "priceCurrency" to priceCurrency,
        "title" to title,
        "description" to description
    )
}
