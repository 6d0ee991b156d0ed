/*
 * Checks the GameAnalytics tracker reached through a started Plankton. initialize takes a JSON
 * config, passes the build version and dimension lists to the SDK, tells the game through a Unity
 * message, and only then lets events through. Each event line carries the three current custom
 * dimensions. Calls made before a successful initialize are dropped, and the getters answer fixed
 * defaults.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(StartTest.ManifestProvidersRunner::class)
class GATrackerTest {

    @Test
    fun initializeConfiguresTheSdkTellsTheGameAndEventsFollow() {
        val ga = startedPlankton().gameAnalytics

        ga.initialize("""{"gameKey":"game-key","secretKey":"secret","buildVersion":"1.2","customDimensions01":["red","blue"]}""")
        ga.setCustomDimension01("blue")
        ga.addProgressionEventWithScore(1, "world1", null, null, 120.0)
        ga.addDesignEvent("boss:killed", """{"hp":3}""", true)

        val sdk = logsOf("GameAnalytics")
        assertTrue(sdk.contains("configure build=1.2"))
        assertTrue(sdk.contains("configure customDimensions01=[red, blue]"))
        assertTrue(sdk.any { it.startsWith("initialize gameKey=game-key") })
        assertTrue(logsOf("Unity").contains("Plankton.OnGameAnalyticsInitialized "))
        // Only dimension 01 was set, so the other two slots are null in every event that follows.
        assertTrue(sdk.contains("progressionEvent [1, world1, null, null, 120.0] dimensions=[blue, null, null]"))
        assertTrue(sdk.contains("designEvent [boss:killed, {\"hp\":3}, true] dimensions=[blue, null, null]"))
    }

    @Test
    fun aConfigWithoutBothKeysIsRefusedAndCallsBeforeInitializeAreIgnored() {
        val ga = startedPlankton().gameAnalytics

        // The secret key is missing, so initialize refuses this config, and the design and error
        // events after it must never reach the SDK.
        ga.initialize("""{"gameKey":"game-key"}""")
        ga.addDesignEvent("tutorial:done")
        ga.addErrorEvent(2, "boom")

        assertTrue(logsOf("GameAnalytics").none { it.startsWith("initialize") || it.contains("Event") })
        assertTrue(logsOf("Unity").none { it.startsWith("Plankton.OnGameAnalyticsInitialized") })
        assertTrue(logsOf("Unity").any { it.contains("Game key or secret key are missing from GameAnalytics config.") })
        // Before initialize the getters answer without asking the SDK.
        assertFalse(ga.isRemoteConfigsReady())
        // The fallback "normal" is not returned before initialize; the answer is an empty string.
        assertEquals("", ga.getRemoteConfigsValueAsString("difficulty", "normal"))
        assertEquals("", ga.getABTestingId())
    }

    @Test
    fun remoteConfigsAndAbIdsComeFromTheSdkOnceInitialized() {
        val ga = startedPlankton().gameAnalytics
        ga.initialize("""{"gameKey":"game-key","secretKey":"secret"}""")

        // No GameAnalytics backend has sent configs or an A/B test.
        assertFalse(ga.isRemoteConfigsReady())
        // Once the tracker is initialized, a key with no remote value returns the caller's
        // default, unlike the empty string given before initialize.
        assertEquals("normal", ga.getRemoteConfigsValueAsString("difficulty", "normal"))
        assertEquals("", ga.getABTestingVariantId())
    }
}
