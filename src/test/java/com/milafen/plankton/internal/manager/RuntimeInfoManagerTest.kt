/*
 * Tests the runtime info manager's start: session counting, app and device info, persistence of
 * the install id, migration of legacy preference keys into player info, and a Gson round trip of a
 * date. A later start of the process is simulated by building a new PlanktonComponent over the
 * same Application, so both graphs share the Milafen preferences. Initialization is asynchronous,
 * so tests wait on isInitialized before reading any result.
 */
package com.milafen.plankton.internal.manager

import android.content.Context
import com.milafen.plankton.internal.BackendRunner
import com.milafen.plankton.internal.PlanktonComponent
import com.milafen.plankton.internal.awaitMain
import com.milafen.plankton.internal.component
import com.milafen.plankton.internal.helper.GsonHelper
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.GregorianCalendar

@RunWith(BackendRunner::class)
class RuntimeInfoManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the manager persists to, so the test can read and rewrite its keys
     * directly.
     */
    private val prefs = app.getSharedPreferences("Milafen", Context.MODE_PRIVATE)

    /** What the next start of the process builds: a new graph over the same preferences. */
    private fun nextStart() = (PlanktonComponent.Builder().applicationModule(ApplicationContextModule(app)).build()
        as PlanktonComponent.AppComponentImpl).runtimeInfoManagerProvider.get()

    @Test
    fun theStartCountsTheSessionAndFillsAppAndDeviceInfo() {
        val info = component().runtimeInfoManagerProvider.get()
        awaitMain { info.isInitialized }

        // The first start on an empty store counts session 1.
        assertEquals(1, info.playerInfo.sessionNumber)
        with(info.appInfo) {
            assertEquals("com.milafen.plankton", packageName)
            // Name and code are checked as a pair; for 5.4.0 the code is 5*10000 + 4*100 + 0 =
            // 50400.
            assertEquals("5.4.0" to 50400, sdkVersion to sdkVersionCode)
            assertEquals("plankton", gameName)
        }
        // No advertising-id service on this device: AdvertisingIdClient fails and the start goes on.
        assertNull(info.deviceInfo.adId)
        assertEquals("unknown", info.deviceInfo.isAdIdLimited)
        // The install id held in memory is the one written to preferences, which is what a later
        // start reads back.
        assertEquals(info.deviceInfo.appInstallId, prefs.getString("PlanktonSDK_appInstallId", null))
    }

    @Test
    fun aSecondStartCountsOneMoreSessionAndKeepsTheInstallId() {
        val first = component().runtimeInfoManagerProvider.get()
        awaitMain { first.isInitialized }

        val second = nextStart()
        // A graph built by hand is not started automatically, so initialize is called with an
        // empty callback before the wait.
        second.initialize {}
        awaitMain { second.isInitialized }
        assertEquals(2, second.playerInfo.sessionNumber)
        // The play id carries over between ordinary starts, unlike after the migration below.
        assertEquals(first.playerInfo.playId, second.playerInfo.playId)
        assertEquals(first.deviceInfo.appInstallId, second.deviceInfo.appInstallId)
    }

    @Test
    fun theLegacyKeysMigrateWhenPlayerInfoIsAbsent() {
        val first = component().runtimeInfoManagerProvider.get()
        // Everything is cleared first, so no player info is stored and the legacy keys are the
        // only source. The first manager's play id was taken before the clear.
        prefs.edit().clear()
            .putString("PlanktonSDK_PlanktonSessionKey", "4")
            .putInt("PlanktonSDK_PlanktonLevelCountKey", 7)
            .putString("PlanktonSDK_PlanktonCurrentModeKey", "story")
            .putLong("PlanktonSDK_PlanktonCurrentLevelKey", 12L)
            .putString("PlanktonSDK_PlanktonCurrenciesKey", "{\"gold\":\"120\"}")
            .commit()

        val migrated = nextStart().playerInfo
        // The legacy session count 4, stored as a string, becomes 5: the migration reads it and
        // the start adds one.
        assertEquals(5, migrated.sessionNumber)
        assertEquals(listOf(7, "story", 12L), listOf(migrated.levelCount, migrated.currentMode, migrated.currentLevel))
        // The amount stored as the string "120" inside the JSON comes back as the Long 120.
        assertEquals(mapOf("gold" to 120L), migrated.currencies)
        // A new play id, because the stored player info was cleared.
        assertNotEquals(first.playerInfo.playId, migrated.playId)
        // Saved at once, so the next start reads PlayerInfo and counts on from it.
        assertEquals(6, nextStart().playerInfo.sessionNumber)
    }

    @Test
    fun anAfternoonDateComesBackFromJsonUnchanged() {
        // The month argument is zero-based, and the hour is past noon, so a format that ignored
        // the half of the day would come back twelve hours off and fail the equality.
        val date = GregorianCalendar(2024, 4, 1, 15, 30, 0).time
        assertEquals(date, GsonHelper.fromJson(GsonHelper.toJson(date), Date::class.java))
    }
}
