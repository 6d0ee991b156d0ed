/*
 * Reports a successful connection, a failed one with its throwable, or a later disconnect.
 */
package com.milafen.plankton.billing.bazaar.callback

/**
 * State changes of the Poolakey connection, handed from BazaarPaymentHolder to BazaarBilling.
 */
interface ConnectionListener {
    fun connectionSucceed()
    fun connectionFailed(throwable: Throwable)
    fun disconnected()
}
