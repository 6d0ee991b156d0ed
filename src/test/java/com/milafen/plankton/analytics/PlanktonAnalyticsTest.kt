/*
 * Checks the analytics side of a started Plankton, where the trackers come up with their keys from
 * the app's configuration. logEvent, setUserProperty and trackRevenue each take a comma-separated
 * provider list and forward only to the trackers named in it. Events reach each SDK as a parameter
 * map built from the JSON string, so the logs show that map as each SDK received it. Metrix
 * revenue and the AppsFlyer UID are checked directly against their SDK objects.
 */
package com.milafen.plankton.analytics

import com.appsflyer.AppsFlyerLib
import com.milafen.plankton.StartTest
import com.milafen.plankton.analytics.providers.MetrixAnalyticsProvider
import com.milafen.plankton.internal.component
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(StartTest.ManifestProvidersRunner::class)
class PlanktonAnalyticsTest {

    @Test
    fun trackersStartWithTheirKeysFromPlanktonConfig() {
        startedPlankton()

        assertTrue(logsOf("YandexMetrica").any { it.startsWith("activate apiKey=appmetrica-api-key") })
        // The AppMetrica device id it answered with became the runtime info's.
        val appMetricaId = RuntimeEnvironment.getApplication().getSharedPreferences("appmetrica", 0).getString("device_id", null)
        assertNotNull(appMetricaId)
        // The device id saved under the "appmetrica" preferences is the same value that the
        // runtime info manager exposes.
        assertEquals(appMetricaId, component().runtimeInfoManagerProvider.get().deviceInfo.appMetricaId)
        assertTrue(logsOf("AppsFlyerLib").any { it.startsWith("start uid=") })
        assertTrue(logsOf("PurchaseClient").any { it.startsWith("startObservingTransactions store=GOOGLE") })
        // Tenjin connects when the game's activity resumes.
        assertTrue(logsOf("TenjinSDK").contains("connect apiKey=tenjin-api-key"))
    }

    @Test
    fun logEventReachesExactlyTheNamedTrackers() {
        val analytics = startedPlankton().analytics

        analytics.logEvent("firebase,yandex,appsflyer,metrix", "level_up", """{"level":3}""")

        // The JSON integer 3 arrives as 3.0, so numbers in the event JSON are passed on as
        // doubles.
        assertTrue(logsOf("FirebaseAnalytics").contains("logEvent level_up {level=3.0}"))
        assertEquals(listOf("reportEvent level_up {level=3.0}", "sendEventsBuffer"),
            logsOf("YandexMetrica").filter { it.startsWith("reportEvent") || it == "sendEventsBuffer" })
        assertTrue(logsOf("AppsFlyerLib").contains("logEvent level_up {level=3.0}"))
        // Metrix has no API key in the manifest's meta-data, so it was never added.
        assertEquals(emptyList<String>(), logsOf("MetrixAnalytics"))
    }

    @Test
    fun providerNamesAreMatchedAsWritten() {
        val analytics = startedPlankton().analytics

        // "Firebase" differs in case and " yandex" keeps its leading space, so neither matches;
        // the same holds for "firebase " and "APPSFLYER" on the next call. Names are neither
        // trimmed nor case-folded, so nothing is sent.
        analytics.logEvent("Firebase, yandex", "level_up", "{}")
        analytics.trackRevenue("firebase ,APPSFLYER", "purchase", 1.0, "USD")

        assertTrue(logsOf("FirebaseAnalytics").none { it.startsWith("logEvent level_up") || it.startsWith("logEvent purchase") })
        assertTrue(logsOf("YandexMetrica").none { it.startsWith("reportEvent") })
        assertTrue(logsOf("AppsFlyerLib").none { it.startsWith("logEvent") })
    }

    @Test
    fun setUserPropertyReachesTheTrackersThatKeepProperties() {
        val analytics = startedPlankton().analytics

        analytics.setUserProperty("firebase,yandex,appsflyer", "tier", "gold")

        assertTrue(logsOf("FirebaseAnalytics").contains("setUserProperty tier=gold"))
        assertTrue(logsOf("YandexMetrica").contains("reportUserProfile [tier=gold]"))
        // AppsFlyer is named in the list but gets no user property line, so this call passes it
        // over.
        assertTrue(logsOf("AppsFlyerLib").none { it.contains("tier") })
    }

    @Test
    fun trackRevenueSendsAmountAndCurrency() {
        val analytics = startedPlankton().analytics

        analytics.trackRevenue("firebase,yandex,appsflyer", "purchase", 1.99, "EUR")

        assertTrue(logsOf("FirebaseAnalytics").contains("logEvent purchase {amount=1.99, currency=EUR}"))
        assertTrue(logsOf("YandexMetrica").contains("reportEvent purchase {amount=1.99, currency=EUR}"))
        // AppsFlyer receives the amount and currency under its own af_revenue and af_currency
        // keys, where Firebase and AppMetrica receive amount and currency.
        assertTrue(logsOf("AppsFlyerLib").contains("logEvent purchase {af_currency=EUR, af_revenue=1.99}"))
    }

    @Test
    fun metrixRevenueInACurrencyItDoesNotKnowIsReportedAsUsd() {
        // Built directly, because startedPlankton never adds a Metrix tracker when no Metrix key
        // is configured.
        val metrix = MetrixAnalyticsProvider(RuntimeEnvironment.getApplication())

        metrix.trackRevenue("purchase", 1.5, "IRR")
        metrix.trackRevenue("purchase", 2.5, "ABC")
        metrix.trackRevenue("purchase", 3.5, "euro")

        // IRR is kept, while the unknown code ABC and the lowercase word euro both fall back to
        // USD.
        assertEquals(listOf("newRevenue purchase 1.5 IRR", "newRevenue purchase 2.5 USD", "newRevenue purchase 3.5 USD"),
            logsOf("MetrixAnalytics").filter { it.startsWith("newRevenue") })
    }

    @Test
    fun appsFlyerUidIsTheIdAppsFlyerKeepsForThisInstall() {
        val uid = startedPlankton().analytics.getAppsFlyerUID()

        assertTrue(uid.isNotEmpty())
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication()), uid)
    }
}
