package com.milafen.plankton.ads

import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.aspect.PlanktonAspect
import kotlin.jvm.internal.Intrinsics
import org.aspectj.lang.ProceedingJoinPoint

// Null-checks both arguments under the given parameter names before asking the aspect about the SDK.
internal fun isAspectAvailable(
    proceedingJoinPoint: ProceedingJoinPoint,
    joinPointName: String,
    myAnnotation: Logged,
    annotationName: String,
    planktonAspect: PlanktonAspect
): Boolean {
    Intrinsics.checkNotNullParameter(proceedingJoinPoint, joinPointName)
    Intrinsics.checkNotNullParameter(myAnnotation, annotationName)
    // Availability depends only on the annotation's type. The join point is only null-checked and
    // plays no part in the decision.
    return planktonAspect.isSdkAvailable(myAnnotation.type)
}
