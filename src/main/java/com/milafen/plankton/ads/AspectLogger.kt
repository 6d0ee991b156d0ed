/*
 * Wraps the package's top-level logAndGetSignature in a singleton so it can be called through an
 * object. Both members pass their five arguments on unchanged and return the Signature it gives
 * back.
 */
package com.milafen.plankton.ads

import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.Signature

// The hand-woven advice calls the top-level logAndGetSignature under these two names.
object AspectLogger {
    fun log(tag: String, message: String, force: Boolean, joinPoint: ProceedingJoinPoint, expression: String): Signature =
        com.milafen.plankton.ads.logAndGetSignature(tag, message, force, joinPoint, expression)

    fun logAndGetSignature(tag: String, message: String, force: Boolean, joinPoint: ProceedingJoinPoint, expression: String): Signature =
        com.milafen.plankton.ads.logAndGetSignature(tag, message, force, joinPoint, expression)
}
