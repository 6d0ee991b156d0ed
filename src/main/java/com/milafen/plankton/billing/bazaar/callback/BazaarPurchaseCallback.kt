/*
 * A flow either fails to begin, or begins and then succeeds with purchase info, is canceled, or
 * fails with a throwable.
 */
package com.milafen.plankton.billing.bazaar.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo

/**
 * Outcome of one Bazaar purchase flow, handed from PaymentActivity to BazaarBilling.
 */
interface BazaarPurchaseCallback {
    fun purchaseFlowBegan()
    fun failedToBeginFlow(throwable: Throwable)
    fun purchaseSucceed(purchaseInfo: PurchaseInfo)
    fun purchaseCanceled()
    fun purchaseFailed(throwable: Throwable)
}
