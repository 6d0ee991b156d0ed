/*
 * Covers what any store name other than the known ones gets, and the checks that initialize and
 * the price parser make for every store. The empty client answers each call with a failure in the
 * same shapes the real clients use. A missing or malformed store key instead throws from
 * initialize.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.Plankton
import com.milafen.plankton.StartTest
import com.milafen.plankton.internal.exception.ConfigException
import com.milafen.plankton.internal.helper.FormattedPriceParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The empty client for any other store, and the rules every store rests on. */
@RunWith(StartTest.DebugBuildRunner::class)
class BillingRulesTest {
    /**
     * The exact text of a failed list answer, with success as the string "false" and result as an
     * empty array.
     */
    private val failed = """{"success":"false","result":[]}"""

    @Test
    fun anyOtherStoreNameGetsTheEmptyClient() {
        // Store names match exactly, case included.
        val billing = startBilling("""{"storeName":"googleplay"}""")
        assertEquals(listOf("""{"success":false}"""), awaitUnity("OnBillingInitializationResult"))
        billing.getSkuDetails("gems")
        billing.getPurchases()
        billing.purchase("gems")
        billing.consume("t1")
        billing.acknowledge("t2")
        assertEquals(listOf(failed), unity("OnSkuDetailsResult"))
        assertEquals(listOf(failed), unity("OnPurchasesResult"))
        // The purchase fails at once, with reason missing_dependencies on its flow-start event;
        // acknowledge gives no answer, so only t1 appears.
        assertEquals("Failed", awaitJson("OnPurchaseResult").single().getString("status"))
        assertTrue(events("plankton_purchase_flow_start").single().contains("reason=missing_dependencies"))
        assertEquals(listOf("""{"success":false,"token":"t1"}"""), unity("OnConsumeOrAcknowledgeResult"))
    }

    @Test
    fun anUnreadableConfigGetsTheEmptyClient() {
        // Truncated JSON that cannot be parsed.
        startBilling("""{"storeName":""")
        assertEquals(listOf("""{"success":false}"""), awaitUnity("OnBillingInitializationResult"))
    }

    @Test
    fun bazaarAndMyketNeedAStoreKey() {
        for (store in listOf("Bazaar", "Myket")) {
            val billing = Plankton().billing
            // No activity is started here, and the exception leaves initialize itself rather than
            // reaching the game as a message.
            assertThrows(ConfigException::class.java) { billing.initialize("""{"storeName":"$store"}""") }
        }
    }

    @Test
    fun bazaarRefusesAKeyThatIsNotAnRsaKey() {
        val billing = Plankton().billing
        assertThrows(IllegalArgumentException::class.java) {
            billing.initialize("""{"storeName":"Bazaar","storeKey":"not-a-key"}""")
        }
    }

    @Test
    fun storePricesParseWithTheirFraction() {
        assertEquals(1.99 to "USD", FormattedPriceParser.parsePrice("1.99 USD"))
        // The comma is read as a thousands separator, so "1,500" gives 1500.0, not 1.5.
        assertEquals(1500.0 to "USD", FormattedPriceParser.parsePrice("1,500 USD"))
    }

    @Test
    fun callsBeforeInitializeOnlyWarn() {
        val billing = Plankton().billing
        billing.getSkuDetails("gems")
        billing.purchase("gems")
        billing.consume("t1")
        assertEquals(emptyList<String>(), unity("OnSkuDetailsResult") + unity("OnPurchaseResult") + unity("OnConsumeOrAcknowledgeResult"))
        // Each of the three calls is answered only by one warning log line and never by a result.
        assertEquals(3, unity("OnLogReceived").count { it.startsWith("W/[PlanktonBilling]") })
    }
}
