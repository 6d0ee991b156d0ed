/*
 * Tracks whether an ad can be shown through one shared atomic flag: a load error clears it for the
 * codes isRecoverable rejects, and markAvailable sets it again.
 */
package com.milafen.plankton.ads.providers.admob

import com.milafen.plankton.ads.types.AdInstance
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdMobBaseProvider : AdInstance {
    val available = AtomicBoolean(true)

    fun handleLoadError(code: Int, message: String) {
        available.set(isRecoverable(code))
    }
    override fun isReady() = available.get()

    fun markAvailable() {
        available.set(true)
    }
    fun isRecoverable(code: Int): Boolean {
        // Error codes 0 and 2 leave the ad marked as unavailable
        return code !in listOf(0, 2)
    }
}
