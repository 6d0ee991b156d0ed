// Stand-in for Google Play Billing's Kotlin extensions (billing-ktx): the suspend forms of the
// product query, the owned-purchases query and consume, answered from the client's store.
package com.android.billingclient.api

/**
 * queryPurchasesAsync below ignores its params and always answers OK with every owned purchase,
 * whereas Play Billing filters by product type and can report a failure code.
 */
data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val details = productDetailsFor(params)
    val code = if (details == null) BillingClient.BillingResponseCode.SERVICE_DISCONNECTED else BillingClient.BillingResponseCode.OK
    return ProductDetailsResult(BillingClient.result(code), details)
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingClient.result(BillingClient.BillingResponseCode.OK), ownedPurchases())

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val result = consume(params.purchaseToken)
    return ConsumeResult(result, if (result.responseCode == BillingClient.BillingResponseCode.OK) params.purchaseToken else null)
}
