package com.milafen.plankton.billing.data

import com.google.gson.annotations.SerializedName

data class ProductDetail(
    @SerializedName("sku")
    val sku: String,
    @SerializedName("priceFormatted")
    val priceFormatted: String,
    @SerializedName("priceAmount")
    val priceAmount: Double,
    @SerializedName("priceCurrency")
    val priceCurrency: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String
) {

    /**
     * Keys match the SerializedName keys, so the map mirrors the JSON form; priceAmount stays a Double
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
