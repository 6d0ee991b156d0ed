package com.milafen.plankton.ads

import com.milafen.plankton.internal.helper.LogHelper
import kotlin.jvm.internal.Intrinsics
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.Signature

// Logs the message, then returns the join point's signature, failing with the given expression name if it is null.
internal fun logAndGetSignature(
    tag: String,
    message: String,
    force: Boolean,
    joinPoint: ProceedingJoinPoint,
    expression: String
): Signature {
    // Logging happens before the signature check, so the message is recorded even when the check
    // throws.
    LogHelper.logError(tag, message, force)

    val signature = joinPoint.signature
    Intrinsics.checkNotNullExpressionValue(signature, expression)
    return signature
}
