/*
 * Drives the remote config part of a started Plankton against values set as FirebaseRemoteConfig
 * defaults. A fetch must send the game exactly one Plankton.OnRemoteConfigFetched message whose
 * text after the prefix is a JSON object of the activated values. Lookups must fall back to the
 * caller's default for keys with no value. The minimum fetch interval must reach the config
 * settings before the fetch runs.
 */
package com.milafen.plankton.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.milafen.plankton.StartTest
import com.milafen.plankton.analytics.idleMain
import com.milafen.plankton.analytics.logsOf
import com.milafen.plankton.analytics.startedPlankton
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(StartTest.ManifestProvidersRunner::class)
class PlanktonRemoteConfigTest {
    @After
    fun clearDefaults() {
        // The defaults live on the one instance that getInstance() returns for the test run, so
        // without this reset the coins and mode values of one test would still be there in the
        // next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun fetchTellsTheGameTheActivatedValues() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("coins" to 5, "mode" to "hard"))
        val remoteConfig = startedPlankton().remoteConfig

        remoteConfig.fetchRemoteConfig()
        idleMain()

        // single() fails the test unless exactly one Unity line has the prefix, so a second
        // fetched message counts as a failure too.
        val fetched = logsOf("Unity").single { it.startsWith("Plankton.OnRemoteConfigFetched ") }
        val values = JSONObject(fetched.removePrefix("Plankton.OnRemoteConfigFetched "))
        assertEquals("5", values.getString("coins"))
        assertEquals("hard", values.getString("mode"))
    }

    @Test
    fun aMissingKeyGivesTheDefault() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("coins" to 5))
        val remoteConfig = startedPlankton().remoteConfig

        assertEquals("default", remoteConfig.getRemoteConfigValue("absent", "default"))
        assertEquals("5", remoteConfig.getRemoteConfigValue("coins", "0"))
    }

    @Test
    fun theMinimumFetchIntervalReachesTheSettings() {
        val remoteConfig = startedPlankton().remoteConfig

        remoteConfig.setRemoteConfigMinimumFetchInterval(60)
        remoteConfig.fetchRemoteConfig()

        assertTrue(logsOf("FirebaseRemoteConfig").contains("setConfigSettings minimumFetchIntervalInSeconds=60"))
        // The newest FirebaseRemoteConfig line, logged after fetchRemoteConfig(), must still end
        // with the 60-second interval, so the interval is in place for the fetch itself.
        assertTrue(logsOf("FirebaseRemoteConfig").last().endsWith("minimumFetchIntervalInSeconds=60"))
    }
}
