/*
 * AspectJ aspect that wraps methods carrying one of four annotations and decides whether the
 * original body runs. One advice gates calls on SecurityChecker.isVerified(). The other three ask
 * isSdkAvailable whether a third-party SDK's classes can be found. When they cannot, one advice
 * returns a default value after a Unity notice, one returns null, and one throws StateException.
 * Two classes are excluded from weaving. The companion hands one shared instance to the weaver
 * through aspectOf.
 */
package com.milafen.plankton.internal.aspect

import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.exception.StateException
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.security.SecurityChecker
import com.milafen.plankton.internal.unity.UnityMessenger
import common.ActivityHolder
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature

@Aspect
class PlanktonAspect {
  /**
   * Maps each AspectType to the class-name group of its SDK; UMP passes if either of two groups is
   * present, and any type without a branch counts as unavailable.
   */
  fun isSdkAvailable(type: AspectType): Boolean {
    return when (type) {
      AspectType.FirebaseAnalytics ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.FirebaseAnalyticsClassNames
        )

      AspectType.FirebaseRemoteConfig ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.FirebaseRemoteConfigClassNames
        )

      AspectType.FirebaseMessaging ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.FirebaseMessagingClassNames
        )

      AspectType.PlayServices ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.GoogleSignInClassNames
        )

      AspectType.RateApp ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.ReviewClassNames
        )

      AspectType.AppMetrica ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.YandexMetricaClassNames
        )

      AspectType.AppsFlyer ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.AppsFlyerClassNames
        )

      AspectType.Admob ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.AdMobClassNames
        )

      AspectType.Applovin ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.AppLovinClassNames
        )

      AspectType.Tapsell ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.TapsellClassNames
        )

      AspectType.UMP ->
        ActivityHolder.Instance.isAnyAvailable(
          SdkClassNames.UmpClassNames,
          SdkClassNames.UmpConsentFormClassNames,
        )

      AspectType.Tenjin ->
        ActivityHolder.Instance.isAvailable(
          SdkClassNames.TenjinClassNames
        )

      else -> false
    }
  }

  /**
   * Matches the execution of any method annotated with Tracked outside the two excluded classes,
   * and binds the annotation to the parameter.
   */
  @Around(
    "execution(* *(..)) && " +
      "@annotation(myAnnotation) && $NOT_HAND_WOVEN"
  )
  @Throws(Throwable::class)
  fun aroundSecurityCheck(joinPoint: ProceedingJoinPoint, myAnnotation: Tracked): Any? {
    if (SecurityChecker.isVerified()) {
      return joinPoint.proceed()
    }

    LogHelper.logDebug(
      TAG,
      "Method is skipped because your security check wasn't verified.",
      true
    )
    val signature = joinPoint.signature as MethodSignature
    return when {
      signature.returnType == Void.TYPE -> Unit
      signature.returnType == Boolean::class.javaPrimitiveType -> false
      else -> signature.returnType.newInstance()
    }
  }

  @Around(
    "execution(* *(..)) && " +
      "@annotation(myAnnotation) && $NOT_HAND_WOVEN"
  )
  @Throws(Throwable::class)
  fun aroundUnityBridgeCall(joinPoint: ProceedingJoinPoint, myAnnotation: Logged): Any? {
    if (isSdkAvailable(myAnnotation.type)) {
      return joinPoint.proceed()
    }

    LogHelper.logDebug(
      TAG,
      "Dependency ${myAnnotation.type} is not available, ignoring method call"
    )
    // An empty methodName sends nothing to Unity; otherwise the annotation's message goes to that
    // Unity method before the default result is returned.
    if (myAnnotation.methodName.isNotEmpty()) {
      UnityMessenger.sendToUnity(myAnnotation.methodName, myAnnotation.message)
    }

    val signature = joinPoint.signature as MethodSignature
    return when (signature.returnType) {
      Void.TYPE -> Unit
      Boolean::class.javaPrimitiveType -> false
      else -> signature.returnType.newInstance()
    }
  }

  @Around(
    "execution(* *(..)) && " +
      "@annotation(myAnnotation) && $NOT_HAND_WOVEN"
  )
  @Throws(Throwable::class)
  fun aroundOptionalDependency(joinPoint: ProceedingJoinPoint, myAnnotation: Timed): Any? {
    if (isSdkAvailable(myAnnotation.type)) {
      return joinPoint.proceed()
    }

    val type = myAnnotation.type
    LogHelper.logDebug(TAG, "Dependency $type is not available, returning null")
    // Null is returned in place of the real result, so callers of these methods must accept it.
    return null
  }

  @Around(
    "execution(* *(..)) && " +
      "@annotation(myAnnotation) && $NOT_HAND_WOVEN"
  )
  @Throws(Throwable::class)
  fun aroundRequiredDependency(joinPoint: ProceedingJoinPoint, myAnnotation: Counted): Any? {
    // Fails at the call instead of running a body that depends on the missing SDK classes.
    if (!isSdkAvailable(myAnnotation.type)) {
      val type = myAnnotation.type
      throw StateException("$type dependency is missing.")
    }

    return joinPoint.proceed()
  }

  companion object {
    private const val TAG = "PlanktonAspect"

    // These two classes already hold the advice, written out by hand, so weaving skips them.
    private const val NOT_HAND_WOVEN =
      "!within(com.milafen.plankton.consentmanager.PlanktonConsentManager) && " +
        "!within(com.milafen.plankton.cloudmessaging.PlanktonFirebaseMessaging)"

    /**
     * One object serves both getInstance and aspectOf, so both always return the same aspect.
     */
    private val INSTANCE = PlanktonAspect()

    // Not @JvmStatic: the weaver adds its own static aspectOf() to this class.
    fun getInstance(): PlanktonAspect = INSTANCE

    fun aspectOf(): PlanktonAspect = INSTANCE
  }
}
