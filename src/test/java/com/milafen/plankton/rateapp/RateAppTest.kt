/*
 * Calls show() on the rate-app part, lets idle() run the queued work, and expects exactly one
 * OnRateAppResult message to the game, carrying "true".
 */
package com.milafen.plankton.rateapp

import com.milafen.plankton.StartTest
import com.milafen.plankton.playservices.GameSide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(StartTest.DebugBuildRunner::class)
class RateAppTest : GameSide() {
    @Test
    fun reviewFlowIsRequestedAndLaunched() {
        plankton.rateApp.show()
        idle()
        assertEquals(listOf("true"), unity("OnRateAppResult"))
    }
}
