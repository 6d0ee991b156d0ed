/*
 * Tracks whether an AppLovin-backed ad can be used and exposes that through isReady(). Subclasses
 * clear or set the flag from load errors with updateAvailability and set it again with
 * markAvailable, and an AtomicBoolean keeps its reads and writes atomic.
 */
package com.milafen.plankton.ads.providers.applovin

import com.milafen.plankton.ads.types.AdInstance
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractAppLovinProvider : AdInstance {
    private val available = AtomicBoolean(true)

    /**
     * A failure counts as connectivity when its code is in the fixed list or its lowercased
     * message contains any keyword; e.g. "Request Timed Out" matches "timed out" and clears the
     * flag, while any other failure sets it back to true.
     */
    protected fun updateAvailability(code: Int, message: String) {
        // connectivity error codes and message keywords mark the provider as unavailable
        val isConnectionError = code in listOf(
            -1000,
            -1009,
            -1001,
            -102,
            -103
        ) || message.lowercase()
            .let { lowercaseMessage ->
                listOf(
                    "connect",
                    "internet",
                    "dns",
                    "timed out",
                    "timeout",
                    "host"
                ).any { lowercaseMessage.contains(it) }
            }

        available.set(!isConnectionError)
    }

    override fun isReady(): Boolean = available.get()

    protected fun markAvailable() {
        available.set(true)
    }
}
