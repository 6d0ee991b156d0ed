/*
 * Runs one store purchase in its own activity. start saves the callback in a companion field and
 * launches the activity with the product id and payload as extras. onCreate reads the extras and
 * calls purchaseProduct on the shared BazaarPaymentHolder.payment with this activity's result
 * registry. Each outcome except flow start goes to the callback and then finishes the activity,
 * and onDestroy clears the callback.
 */
package com.milafen.plankton.billing.bazaar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.milafen.plankton.billing.bazaar.callback.BazaarPurchaseCallback
import ir.cafebazaar.poolakey.request.PurchaseRequest

class PaymentActivity : FragmentActivity() {

    var productId: String? = null
    var payload: String? = null

    companion object {
        /**
         * Shared by all instances, so a second start call replaces the callback of any purchase
         * still running.
         */
        var callback: BazaarPurchaseCallback? = null
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_PAYLOAD = "payload"

        @JvmStatic
        fun start(activity: Activity, productId: String, payload: String?, callback: BazaarPurchaseCallback) {
            this.callback = callback
            Intent(activity, PaymentActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT_ID, productId)
                putExtra(EXTRA_PAYLOAD, payload)
                activity.startActivity(this)
            }
        }
    }

    fun readIntentExtras() {
        productId = intent.extras?.getString(EXTRA_PRODUCT_ID)
        payload = intent.extras?.getString(EXTRA_PAYLOAD)
    }

    fun startPurchase() {
        // When BazaarPaymentHolder.payment is null, no purchase starts and no callback method is
        // called.
        BazaarPaymentHolder.payment?.purchaseProduct(this@PaymentActivity.activityResultRegistry, PurchaseRequest(productId!!, payload)) {
            // Only this outcome leaves the activity open, because the store's purchase screen is
            // still running.
            purchaseFlowBegan {
                callback?.purchaseFlowBegan()
            }
            failedToBeginFlow {
                callback?.failedToBeginFlow(it)
                finish()
            }
            purchaseSucceed {
                callback?.purchaseSucceed(it)
                finish()
            }
            purchaseCanceled {
                callback?.purchaseCanceled()
                finish()
            }
            purchaseFailed {
                callback?.purchaseFailed(it)
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read first, because startPurchase builds the request from productId and
        // payload.
        readIntentExtras()
        startPurchase()
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }
}
