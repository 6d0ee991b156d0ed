/*
 * Runs PlanktonBilling against the Google Play billing client, set up from a GooglePlay config
 * before each test. A purchase answered through answerNextPurchaseForTest comes back as the game's
 * OnPurchaseResult. The acknowledge and analytics events that follow are reported from a worker
 * thread, so the tests wait with await rather than a single idle. Without a queued answer, a
 * purchase ends as user-cancelled.
 */
package com.milafen.plankton.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.milafen.plankton.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

@RunWith(StartTest.DebugBuildRunner::class)
class GooglePlayBillingTest {
    private lateinit var billing: PlanktonBilling

    @Before
    fun start() {
        billing = startBilling("""{"storeName":"GooglePlay"}""")
    }

    private fun paid(token: String, state: Int) = Purchase(
        """{"productId":"gems","purchaseToken":"$token","orderId":"GPA.$token","purchaseState":$state}""", "sig"
    )

    @Test
    fun initializeConnects() {
        assertEquals(listOf("""{"success":true}"""), awaitUnity("OnBillingInitializationResult"))
    }

    @Test
    fun productDetailsListEachIdAsked() {
        // Spaces on both sides of each id are trimmed.
        billing.getSkuDetails(" gems , coins")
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
        billing.purchase("gems", false, false, "payload", "", "")
        assertEquals("Failed", awaitJson("OnPurchaseResult").single().getString("status"))
        // The request event is already logged when the purchase result arrives; the flow-start
        // event may come later, so it is awaited.
        assertEquals(listOf("logEvent plankton_purchase_request {billing_provider=GooglePlayBilling, success=true}"), events("plankton_purchase_request"))
        assertEquals(1, await { events("plankton_purchase_flow_start") }.size)
        assertTrue(events("plankton_purchase_flow_result").single().contains("reason=error_user_canceled"))
    }

    @Test
    fun consumeAndAcknowledgeAnswerNotOwned() {
        billing.consume("t1")
        billing.acknowledge("t2")
        val results = awaitUnity("OnConsumeOrAcknowledgeResult", 2)
        // Compared as a set because the two answers come from a worker thread, with no order
        // asserted.
        assertEquals(setOf("""{"success":false,"token":"t1"}""", """{"success":false,"token":"t2"}"""), results.toSet())
        // The Play client answers from a worker thread, which reports the event after the game's answer.
        assertEquals(2, await(2) { events("plankton_purchase_final_result").filter { it.contains("reason=error_item_not_owned") } }.size)
    }

    @Test
    fun paidPurchaseIsAcknowledgedWithRevenue() {
        BillingClient.answerNextPurchaseForTest(paid("tok", Purchase.PurchaseState.PURCHASED))
        billing.purchase("gems")
        val result = awaitJson("OnPurchaseResult").single()
        assertEquals("Purchased", result.getString("status"))
        assertEquals("tok", result.getString("token"))
        // The acknowledge answer comes after the purchase result, so it is awaited on its own.
        assertEquals(listOf("""{"success":true,"token":"tok"}"""), awaitUnity("OnConsumeOrAcknowledgeResult"))
        val revenue = await { events("plankton_revenue") }.single()
        assertTrue(revenue, revenue.contains("sku=gems") && revenue.contains("billing_provider=GooglePlayBilling"))
        assertTrue(await { events("plankton_purchase_final_result") }.single().contains("order_id=GPA.tok"))
        // The purchase recorded for Tenjin is reported to it (Tenjin itself connects only once the core has synced).
        val tenjin = ShadowLog.getLogsForTag("TenjinSDK").map { it.msg } + unity("OnLogReceived")
        assertTrue(tenjin.any { it.startsWith("transaction gems") || it.endsWith("Tenjin needs to be initialized before calling reportPurchase") })

        billing.getPurchases()
        // After the acknowledge, the owned purchase lists as Acked.
        assertEquals("Acked", awaitJson("OnPurchasesResult").single().getJSONArray("result").getJSONObject(0).getString("status"))
    }

    @Test
    fun purchaseStatesMapToStatuses() {
        BillingClient.answerNextPurchaseForTest(paid("pending", Purchase.PurchaseState.PENDING))
        billing.purchase("gems")
        assertEquals("Pending", awaitJson("OnPurchaseResult").single().getString("status"))
        BillingClient.answerNextPurchaseForTest(paid("unknown", 0))
        billing.purchase("gems")
        // State 0 is neither PURCHASED nor PENDING, so it maps to Failed; the second result is
        // read at index 1 because the first stays in the log.
        assertEquals("Failed", awaitJson("OnPurchaseResult", 2)[1].getString("status"))

        billing.getPurchases()
        val owned = awaitJson("OnPurchasesResult").single().getJSONArray("result")
        assertEquals(listOf("Pending", "Failed"), (0 until owned.length()).map { owned.getJSONObject(it).getString("status") })
        // Neither was acknowledged.
        assertEquals(emptyList<String>(), unity("OnConsumeOrAcknowledgeResult"))
    }
}
