/*
 * Tests the network manager both through the real start and through a manager built by hand. It
 * covers going online, syncing the server clock, retrying the sync while offline, holding queued
 * requests until the connection returns, and retrying a failing request a set number of times. The
 * backend server is stopped and restarted around the offline part, and the looper clock is
 * advanced in five-second steps so that retry delays elapse. Results arrive through ResultCallback
 * and are collected in Answers.
 */
package com.milafen.plankton.internal.manager

import android.os.Looper
import com.milafen.plankton.internal.BackendRunner
import com.milafen.plankton.internal.awaitMain
import com.milafen.plankton.internal.callback.ResultCallback
import com.milafen.plankton.internal.component
import com.milafen.plankton.internal.unityMessages
import com.milafen.plankton.internal.data.ConnectionState
import example.backend.BackendServer
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.time.Duration
import kotlin.math.abs

@RunWith(BackendRunner::class)
class NetworkManagerTest {
    private val fiveSeconds = Duration.ofSeconds(5)

    /** Collects what a request hands its callback. */
    private class Answers : ResultCallback<Any?> {
        val values = mutableListOf<Any?>()
        val failures = mutableListOf<Throwable>()
        override fun onSuccess(result: Any?) { values += result }
        override fun onFailure(throwable: Throwable) { failures += throwable }
    }

    @Test
    fun theStartGoesOnlineSyncsTheServerClockAndStartsTheTrackers() {
        val graph = component()
        val time = graph.timeManagerProvider.get()
        val core = graph.coreManagerProvider.get()
        val trackerStarted = "Plankton.OnLogReceived D/[AppsFlyerTracker]:Tracker started successfully"
        // Each round advances the clock five seconds so scheduled retries can run, and all three
        // conditions must hold in the same round.
        awaitMain(fiveSeconds) { time.isSynced() && core.isInitialized && trackerStarted in unityMessages() }

        assertEquals(ConnectionState.Online, graph.runtimeInfoManagerProvider.get().networkState)
        assertTrue(abs(time.getCurrentDate().time - System.currentTimeMillis()) < 5_000)
    }

    @Test
    fun offlineTheSyncRetriesEveryFiveSecondsAndQueuedRequestsWaitForIt() {
        val graph = component()
        val info = graph.runtimeInfoManagerProvider.get()
        awaitMain { info.isInitialized }
        // A fresh TimeManager starts unsynced, so the check below is not affected by the start's
        // own sync.
        val time = TimeManager()
        val network = NetworkManager(info, graph.retrofitProvider.get(), time)
        val queued = Answers()
        // Stopped before any call, so both the status check and the sync find the server down.
        BackendServer.stop()
        try {
            network.checkOnlineStatus()
            assertEquals(ConnectionState.Offline, info.networkState)
            network.sendRequest(network.apiService.fetchTime(), queued)
            network.attemptSync()
            // One retry interval passes on the looper clock, the sleep lets the retried call fail
            // off the main thread, and idle then delivers its outcome.
            shadowOf(Looper.getMainLooper()).idleFor(fiveSeconds)
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(time.isSynced())
            assertTrue(queued.values.isEmpty() && queued.failures.isEmpty())
        } finally {
            BackendServer.start()
        }
        // Once the manager is online again, the queued request is answered, and by then the clock
        // has synced.
        network.checkOnlineStatus()
        assertEquals(ConnectionState.Online, info.networkState)
        awaitMain(fiveSeconds) { queued.values.isNotEmpty() }
        assertTrue(time.isSynced())
        // fetchTime answers with a Long, and a positive value shows that a real response reached
        // the callback.
        assertTrue(queued.values.single() as Long > 0)
    }

    @Test
    fun aFailedRequestIsRetriedUpToItsCountThenFails() {
        val graph = component()
        val network = graph.networkManagerProvider.get()
        var attempts = 0
        val answers = Answers()
        // Observable.defer runs its block on every subscription, so attempts counts every try,
        // including the first.
        network.sendRequest(
            Observable.defer { attempts++; Observable.error<Long>(IOException("refused")) },
            answers, queueIfOffline = false, retryCount = 3, retryDelayMillis = 10,
        )
        awaitMain { answers.failures.isNotEmpty() }
        // With retryCount 3 the source runs three times in all, not four: the count includes the
        // first attempt. Because values stays empty, only the failure was reported.
        assertEquals(3, attempts)
        assertTrue(answers.values.isEmpty())
    }
}
