/*
 * A single-method interface, so Kotlin callers may pass a lambda.
 */
package com.milafen.plankton.internal.callback

/**
 * Called once when an asynchronous step has finished.
 */
fun interface DoneCallback {
    fun onDone()
}
