/*
 * Drives the Bazaar billing client through PlanktonBilling, with a config holding StoreKeys'
 * public key, and reads the answers the game gets as Unity messages. A purchase opens
 * PaymentActivity, which the test builds from the intent the client started. payNext queues the
 * store's answer for the next purchase, signed with StoreKeys' private key unless a test passes
 * another signer. Most tests first wait for the initialization answer, since calls made before the
 * connection is up get false answers.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.StartTest
import com.milafen.plankton.billing.bazaar.BazaarPaymentHolder
import com.milafen.plankton.billing.bazaar.PaymentActivity
import ir.cafebazaar.poolakey.Payment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(StartTest.DebugBuildRunner::class)
class BazaarBillingTest {
    /**
     * StoreKeys.publicKey comes from the single key pair the process holds, so it matches every
     * signature that StoreKeys.sign makes.
     */
    private val config = """{"storeName":"Bazaar","storeKey":"${StoreKeys.publicKey}"}"""
    private lateinit var billing: PlanktonBilling

    @Before
    fun start() {
        // The holder is one per process, as on a phone; each test starts as a fresh process would.
        BazaarPaymentHolder.connection = null
        BazaarPaymentHolder.payment = null
        billing = startBilling(config)
    }

    /** Android starts the purchase screen the billing client asked for, from the manifest. */
    private fun purchaseScreen(): PaymentActivity {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Started activities are drained in order until one targets PaymentActivity; the others
        // are skipped, and first throws if none was started.
        val intent = generateSequence { started.nextStartedActivity }.first { it.component?.className == PaymentActivity::class.java.name }
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    private fun payNext(token: String, purchaseState: Int = 0, signedBy: (String) -> String = StoreKeys::sign) {
        // purchaseState defaults to 0, which the refund test lists as Purchased; the token also
        // forms the order id, so "tok" gives "o-tok".
        val json = """{"orderId":"o-$token","purchaseToken":"$token","productId":"gems","purchaseState":$purchaseState,"developerPayload":"p"}"""
        Payment.answerNextPurchaseForTest(json, signedBy(json))
    }

    @Test
    fun initializeConnects() {
        assertEquals(listOf("""{"success":true}"""), awaitUnity("OnBillingInitializationResult"))
    }

    @Test
    fun callsBeforeTheConnectionAnswerFalseAndWaitForIt() {
        billing.getSkuDetails("gems")
        billing.getPurchases()
        // Answers given before the connection is up carry success as the string "false" and an
        // empty list.
        assertEquals(listOf("""{"success":"false","result":[]}"""), unity("OnSkuDetailsResult"))
        assertEquals(listOf("""{"success":"false","result":[]}"""), unity("OnPurchasesResult"))
        // The connection already under way is not started again.
        assertEquals(1, awaitUnity("OnBillingInitializationResult").size)
    }

    @Test
    fun productDetailsListEachIdAsked() {
        awaitUnity("OnBillingInitializationResult")
        // The trailing space in "coins " is trimmed, so the ids come back as gems and coins.
        billing.getSkuDetails("gems,coins ")
        val result = awaitJson("OnSkuDetailsResult").single()
        assertEquals("true", result.getString("success"))
        assertEquals(listOf("gems", "coins"), skus(result))
    }

    @Test
    fun ownedPurchasesAreEmpty() {
        awaitUnity("OnBillingInitializationResult")
        billing.getPurchases()
        assertEquals(listOf("""{"success":"true","result":[]}"""), awaitUnity("OnPurchasesResult"))
    }

    @Test
    fun purchaseRunsInPaymentActivityAndEndsCancelled() {
        awaitUnity("OnBillingInitializationResult")
        billing.purchase("gems")
        val screen = purchaseScreen()
        // No answer was queued, so the flow ends Failed, and the purchase screen is already
        // finishing when the result is read.
        assertEquals("Failed", awaitJson("OnPurchaseResult").single().getString("status"))
        assertTrue(screen.isFinishing)
        assertEquals(1, events("plankton_purchase_flow_start").size)
        assertEquals(1, events("plankton_purchase_flow_result").size)
    }

    @Test
    fun consumeOfAnUnownedTokenFailsAndAcknowledgeOnlyLogs() {
        awaitUnity("OnBillingInitializationResult")
        billing.consume("t1")
        billing.acknowledge("t2")
        // Only the consume answers the game; the acknowledge gets no Unity answer, and just one
        // final-result event is logged for the two calls.
        assertEquals(listOf("""{"success":false,"token":"t1"}"""), awaitUnity("OnConsumeOrAcknowledgeResult"))
        assertEquals(1, events("plankton_purchase_final_result").size)
    }

    @Test
    fun paidPurchaseSignedByTheStoreIsConsumed() {
        awaitUnity("OnBillingInitializationResult")
        payNext("tok")
        billing.purchase("gems", false, true, "p", "", "")
        purchaseScreen()
        val result = awaitJson("OnPurchaseResult").single()
        assertEquals("Purchased", result.getString("status"))
        assertEquals("p", result.getString("payload"))
        assertEquals(listOf("""{"success":true,"token":"tok"}"""), awaitUnity("OnConsumeOrAcknowledgeResult"))
        assertTrue(events("plankton_revenue").single().contains("billing_provider=BazaarBilling"))
    }

    @Test
    fun purchaseWithoutTheStoreSignatureFails() {
        awaitUnity("OnBillingInitializationResult")
        // This is any signature not made by StoreKeys' private key, so the purchase must fail and
        // nothing is consumed.
        payNext("forged", signedBy = { "c2lnbmF0dXJl" })
        billing.purchase("gems", false, true, "p", "", "")
        purchaseScreen()
        assertEquals("Failed", awaitJson("OnPurchaseResult").single().getString("status"))
        assertEquals(emptyList<String>(), unity("OnConsumeOrAcknowledgeResult"))
    }

    @Test
    fun refundedPurchaseIsListedFailed() {
        awaitUnity("OnBillingInitializationResult")
        payNext("bought")
        billing.purchase("gems")
        purchaseScreen()
        awaitUnity("OnPurchaseResult")
        payNext("refunded", purchaseState = 1)
        billing.purchase("gems")
        purchaseScreen()
        // Waits for a second result; the first one is still in the log, so a count of 1 would
        // return at once.
        awaitUnity("OnPurchaseResult", 2)

        billing.getPurchases()
        val owned = awaitJson("OnPurchasesResult").single().getJSONArray("result")
        // Both purchases are listed in the order they were made, and the one with purchaseState 1
        // lists as Failed.
        assertEquals(listOf("Purchased", "Failed"), (0 until owned.length()).map { owned.getJSONObject(it).getString("status") })
    }
}
