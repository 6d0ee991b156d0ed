/*
 * Runs PlanktonBilling against the Myket client, configured with StoreKeys' public key, and waits
 * in start for the initialization answer so each test begins connected. A purchase with a queued
 * signed answer is reported to the game, consumed and logged as revenue. Without such an answer,
 * the purchase ends Failed.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.StartTest
import ir.myket.billingclient.IabHelper
import ir.myket.billingclient.util.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(StartTest.DebugBuildRunner::class)
class MyketBillingTest {
    private lateinit var billing: PlanktonBilling

    @Before
    fun start() {
        billing = startBilling("""{"storeName":"Myket","storeKey":"${StoreKeys.publicKey}"}""")
        awaitUnity("OnBillingInitializationResult")
    }

    @Test
    fun initializeSetsUpTheHelper() {
        assertEquals(listOf("""{"success":true}"""), unity("OnBillingInitializationResult"))
    }

    @Test
    fun productDetailsListEachIdAsked() {
        billing.getSkuDetails("gems, coins")
        val result = awaitJson("OnSkuDetailsResult").single()
        assertEquals("true", result.getString("success"))
        assertEquals(listOf("gems", "coins"), skus(result))
    }

    @Test
    fun ownedPurchasesAreEmpty() {
        billing.getPurchases()
        assertEquals(listOf("""{"success":"true","result":[]}"""), awaitUnity("OnPurchasesResult"))
    }

    @Test
    fun purchaseEndsCancelled() {
        billing.purchase("gems")
        assertEquals("Failed", awaitJson("OnPurchaseResult").single().getString("status"))
        assertEquals(1, events("plankton_purchase_request").size)
        assertEquals(1, events("plankton_purchase_flow_result").size)
    }

    @Test
    fun paidPurchaseIsConsumedAndAnUnknownTokenGetsNoAnswer() {
        val json = """{"productId":"gems","purchaseToken":"tok","developerPayload":"p"}"""
        // Signed with StoreKeys' private key, which matches the store key in the config.
        IabHelper.answerNextPurchaseForTest(Purchase(json, StoreKeys.sign(json)))
        billing.purchase("gems", false, true, "p", "", "")
        assertEquals("Purchased", awaitJson("OnPurchaseResult").single().getString("status"))
        assertEquals(listOf("""{"success":true,"token":"tok"}"""), awaitUnity("OnConsumeOrAcknowledgeResult"))
        assertTrue(events("plankton_revenue").single().contains("billing_provider=MyketBilling"))

        billing.consume("tok")
        billing.acknowledge("tok")
        // No answer is expected, so one main-looper pass is used instead of await, which would run
        // until its five-second deadline.
        idle()
        // Neither the second consume of "tok" nor the acknowledge adds an answer, so the count
        // stays at the one from the purchase.
        assertEquals(1, unity("OnConsumeOrAcknowledgeResult").size)
    }
}
