/*
 * Keeps product prices and pending purchases in a PreferenceStore, so that a Tenjin purchase
 * report can be built and sent later. trackProductDetails caches a price and currency under the
 * product id. recordPurchase reads that entry, stores a TenjinPurchase under the purchase token
 * and drops the price entry. reportStoredPurchase then sends it through TenjinAnalytics, and
 * clearPurchase deletes it. Product ids and purchase tokens share one key space in the store.
 */
package com.milafen.plankton.analytics.providers.tenjin

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.milafen.plankton.analytics.providers.tenjin.data.PurchasePriceCurrency
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinPurchase
import com.milafen.plankton.internal.helper.PreferenceStore

class TenjinPurchaseTracker(
    private val tenjinAnalytics: TenjinAnalytics,
    private val sharedPrefHelper: PreferenceStore
) {

    /**
     * getPrice turns the one-time offer's micros amount into a price; it receives null when the
     * product has no one-time offer, and the currency then becomes "None".
     */
    fun trackProductDetails(productDetail: ProductDetails, getPrice: (Long?) -> Double) {
        val productId = productDetail.productId
        val currency = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "None"
        val price = getPrice(productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros)
        saveProductPrice(productId, PurchasePriceCurrency(price, currency))
    }

    fun saveProductPrice(productId: String, priceCurrency: PurchasePriceCurrency) {
        sharedPrefHelper.putObject(productId, priceCurrency)
    }

    private fun getProductPrice(productId: String): PurchasePriceCurrency? {
        return sharedPrefHelper.getObject(productId, PurchasePriceCurrency::class.java)
    }

    private fun savePurchase(purchaseToken: String, purchase: TenjinPurchase) {
        sharedPrefHelper.putObject(purchaseToken, purchase)
    }

    private fun getStoredPurchase(purchaseToken: String): TenjinPurchase? {
        return sharedPrefHelper.getObject(purchaseToken, TenjinPurchase::class.java)
    }

    /**
     * Does nothing when no purchase is stored under the token. Reporting does not delete the
     * entry, so clearPurchase is a separate step.
     */
    fun reportStoredPurchase(purchaseToken: String) {
        getStoredPurchase(purchaseToken)?.let(tenjinAnalytics::reportPurchase)
    }

    fun clearPurchase(purchaseToken: String) {
        sharedPrefHelper.remove(purchaseToken)
    }

    fun recordPurchase(purchase: Purchase) {
        // Only the first product is used, and products must be non-empty because first() throws
        // otherwise. A price cached earlier, e.g. 0.99 in USD, becomes unitPrice 0.99 and
        // currencyCode USD. Without one, the record gets NONE and 0.0.
        val priceCurrency = getProductPrice(purchase.products.first())
        savePurchase(
            purchase.purchaseToken,
            TenjinPurchase(
                productId = purchase.products.first(),
                currencyCode = priceCurrency?.currency ?: "NONE",
                quantity = purchase.quantity,
                unitPrice = priceCurrency?.price ?: 0.0,
                purchaseData = purchase.originalJson,
                dataSignature = purchase.signature
            )
        )
        // The cached price is no longer needed once the purchase is stored
        removeProduct(purchase.products.first())
    }

    private fun removeProduct(productId: String) {
        sharedPrefHelper.remove(productId)
    }
}
