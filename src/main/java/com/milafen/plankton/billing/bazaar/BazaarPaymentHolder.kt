package com.milafen.plankton.billing.bazaar

import android.app.Activity
import android.content.Context
import com.milafen.plankton.billing.bazaar.callback.BazaarPurchaseCallback
import com.milafen.plankton.billing.bazaar.callback.ConnectionListener
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck

/**
 * This single shared holder is used by every BazaarBilling instance. Each connect replaces both
 * payment and connection.
 */
internal object BazaarPaymentHolder {
    var payment: Payment? = null
    var connection: Connection? = null

    fun launchPurchase(activity: Activity, productId: String, payload: String?, callback: BazaarPurchaseCallback) {
        // A null connection fails this check too, so a purchase is never started before connect
        // has connected.
        if (connection?.getState() != ConnectionState.Connected) {
            callback.failedToBeginFlow(Throwable("Connection not found. In order to purchase, connect to Poolakey!"))
            return
        }

        PaymentActivity.start(activity, productId, payload, callback)
    }

    fun connect(context: Context, publicKey: String?, callback: ConnectionListener) {
        // A null key disables the signature check. BazaarBilling always passes a non-null
        // storeKey, so it always enables the check.
        val securityCheck = publicKey?.let { SecurityCheck.Enable(publicKey) } ?: SecurityCheck.Disable
        payment = Payment(context, PaymentConfiguration(securityCheck))
        // Connection is the value returned by connect. The listener callbacks may fire later,
        // after this assignment.
        connection = payment?.connect {
            connectionFailed {
                callback.connectionFailed(throwable = it)
            }
            connectionSucceed {
                callback.connectionSucceed()
            }
            disconnected {
                callback.disconnected()
            }
        }
    }
}
