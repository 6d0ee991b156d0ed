/*
 * Wraps a lazily created GoogleConsentManager behind a set of consent calls, each gated by a
 * security check before any work runs. Every public method builds an AspectJ join point from a
 * static part prepared once in the companion, looks up and caches its own Tracked annotation by
 * reflection, and hands both to a matching advice function. The advice asks
 * SecurityChecker.isVerified(). On success it runs the matching body, which reads
 * ActivityHolder.currentActivity and calls the Google manager. On failure it logs through
 * AspectLogger and returns a fallback value picked from a method signature's return type. The two
 * form methods post Runnable tasks to the activity's UI thread instead of calling the manager
 * directly.
 */
package com.milafen.plankton.consentmanager

import common.ActivityHolder
import com.milafen.plankton.ads.AspectLogger
import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager
import com.milafen.plankton.internal.aspect.PlanktonAspect
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.security.SecurityChecker
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the GoogleConsentManager behind dagger.Lazy, so the manager is only created on the first
 * get() call from a body or task, not when this class is built. Dagger's Lazy then hands back that
 * same instance on every later get().
 */
class PlanktonConsentManager(private val googleConsentManager: dagger.Lazy<GoogleConsentManager>) {
    /**
     * Request consent information update by calling the `requestConsentInfoUpdate` on the [googleConsentManager]
     *
     * @param setDebugGeography Flag to enable debug geography.
     * @param testDeviceHashedId Test device hashed id associated to the setDebugGeography flag.
     * @param setTagForUnderAgeOfConsent Flag to indicate if your app should declare itself as under age of consent.
     */
    @Tracked
    fun requestConsentInfoUpdate(
        setDebugGeography: Boolean = false,
        testDeviceHashedId: String = "",
        setTagForUnderAgeOfConsent: Boolean = false
    ) {
        // Boxes the two Boolean arguments with Conversions.booleanObject and packs all three in
        // declaration order, matching the boolean:String:boolean parameter list recorded in
        // requestConsentInfoStaticPart.
        val joinPoint: JoinPoint =
            Factory.makeJP(requestConsentInfoStaticPart, this, this, arrayOf<Any?>(Conversions.booleanObject(setDebugGeography), testDeviceHashedId, Conversions.booleanObject(setTagForUnderAgeOfConsent)))
        // The annotation is looked up by reflection only while the cached field is still null.
        // getDeclaredMethod needs the exact JVM types (primitive boolean, String, primitive
        // boolean) to pick this overload out of the four with the same name. Kotlin prefers an
        // overload that needs no default values, so requestConsentInfoUpdate() and
        // requestConsentInfoUpdate(true) resolve to the shorter overloads. The defaults here only
        // apply with named arguments, as in requestConsentInfoUpdate(setTagForUnderAgeOfConsent =
        // true).
        requestConsentInfoFullAdvice(
            this,
            setDebugGeography,
            testDeviceHashedId,
            setTagForUnderAgeOfConsent,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (requestConsentInfoFullAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod(
                    "requestConsentInfoUpdate",
                    java.lang.Boolean.TYPE,
                    String::class.java,
                    java.lang.Boolean.TYPE
                )
                .getAnnotation(Tracked::class.java)
                .also { requestConsentInfoFullAnnotation = it }) as Tracked
        )
    }

    /**
     * Indicates if privacy options are required.
     */
    @get:Tracked
    val isPrivacyOptionsRequired: Boolean
        get() {
            // The getter takes no arguments, so the join point carries only this, as both the this
            // object and the target.
            val joinPoint: JoinPoint =
                Factory.makeJP(isPrivacyOptionsRequiredStaticPart, this, this)
            // The advice returns Any? and booleanValue unboxes it. When the check passes, that
            // value is the Boolean produced by isPrivacyOptionsRequiredBody. When the check fails
            // and the signature reports boolean, it is the fallback false.
            return Conversions.booleanValue(
                isPrivacyOptionsRequiredAdvice(
                    this,
                    joinPoint,
                    PlanktonAspect.aspectOf(),
                    joinPoint as ProceedingJoinPoint,
                    (isPrivacyOptionsRequiredAnnotation ?: PlanktonConsentManager::class.java
                        .getDeclaredMethod("isPrivacyOptionsRequired")
                        .getAnnotation(Tracked::class.java)
                        .also { isPrivacyOptionsRequiredAnnotation = it }) as Tracked
                )
            )
        }

    /**
     * Loads and shows the consent form, if required, on the UI thread of the current activity.
     */
    @Tracked
    fun loadAndShowConsentFormIfRequired() {
        // A fresh join point is created on every call; only the static part and the cached
        // annotation are shared between calls.
        val joinPoint: JoinPoint =
            Factory.makeJP(loadAndShowConsentFormStaticPart, this, this)
        // Lookup by name with no parameter types matches only the zero-argument method. The
        // advice's result is discarded because this method returns Unit.
        loadAndShowConsentFormAdvice(
            this,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (loadAndShowConsentFormAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod("loadAndShowConsentFormIfRequired")
                .getAnnotation(Tracked::class.java)
                .also { loadAndShowConsentFormAnnotation = it }) as Tracked
        )
    }

    /**
     * Shows the privacy options form on the UI thread of the current activity.
     */
    @Tracked
    fun showPrivacyOptionsForm() {
        // Same pattern as the other no-argument methods: per-call join point, shared static part.
        val joinPoint: JoinPoint =
            Factory.makeJP(showPrivacyOptionsFormStaticPart, this, this)
        // Nothing is shown by this call itself; the body posts a PrivacyOptionsFormTask. Called
        // from a background thread, the form appears after this returns. Called from the UI
        // thread, runOnUiThread runs the task at once.
        showPrivacyOptionsFormAdvice(
            this,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (showPrivacyOptionsFormAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod("showPrivacyOptionsForm")
                .getAnnotation(Tracked::class.java)
                .also { showPrivacyOptionsFormAnnotation = it }) as Tracked
        )
    }

    /**
     * Indicates whether ads can be requested according to the current consent state.
     */
    @Tracked
    fun canRequestAds(): Boolean {
        // The join point has no arguments because canRequestAds takes none. Its signature's return
        // type is what the failure path reads.
        val joinPoint: JoinPoint =
            Factory.makeJP(canRequestAdsStaticPart, this, this)
        // Worked case: if SecurityChecker.isVerified() returns false and the signature's return
        // type is boolean, the advice yields false and this returns false. Callers therefore
        // cannot tell a failed check from a consent state that forbids ad requests.
        return Conversions.booleanValue(
            canRequestAdsAdvice(
                this,
                joinPoint,
                PlanktonAspect.aspectOf(),
                joinPoint as ProceedingJoinPoint,
                (canRequestAdsAnnotation ?: PlanktonConsentManager::class.java
                    .getDeclaredMethod("canRequestAds")
                    .getAnnotation(Tracked::class.java)
                    .also { canRequestAdsAnnotation = it }) as Tracked
            )
        )
    }

    /**
     * Used to reset the consent flow.
     */
    @Tracked
    fun resetConsentInformation() {
        // Reset uses its own static part and annotation pair, like every other public entry point.
        val joinPoint: JoinPoint =
            Factory.makeJP(resetConsentInformationStaticPart, this, this)
        // Unlike the two form methods, this path needs no activity; the body calls the Google
        // manager directly on the calling thread.
        resetConsentInformationAdvice(
            this,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (resetConsentInformationAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod("resetConsentInformation")
                .getAnnotation(Tracked::class.java)
                .also { resetConsentInformationAnnotation = it }) as Tracked
        )
    }

    /**
     * Runnable used to run `loadAndShowConsentForm` on the UI thread,
     * with the activity that is current when it runs.
     */
    class ShowConsentFormTask(private val consentManager: PlanktonConsentManager) :
        Runnable {
        /**
         * Reads ActivityHolder.currentActivity when the task runs, not when it was posted. If the
         * held activity changed in between, the newer one is passed, which may differ from the
         * activity whose runOnUiThread queued the task.
         */
        override fun run() {
            // If this is the first use of the lazy manager, get() creates it here, on the UI
            // thread.
            consentManager.googleConsentManager.get()
                .loadAndShowConsentFormIfRequired(ActivityHolder.currentActivity)
        }
    }

    /**
     * Runnable used to run `showPrivacyOptionsForm` on the UI thread,
     * with the activity that is current when it runs.
     */
    class PrivacyOptionsFormTask(private val consentManager: PlanktonConsentManager) :
        Runnable {
        /**
         * Like ShowConsentFormTask, reads the current activity at run time rather than capturing
         * it when posted.
         */
        override fun run() {
            // Passes whatever activity is held at this moment. This may be null if it was cleared
            // after the task was posted, and no check is made here.
            consentManager.googleConsentManager.get()
                .showPrivacyOptionsForm(ActivityHolder.currentActivity)
        }
    }

    /**
     * Request consent information update.
     *
     * @param setDebugGeography Flag to enable debug geography.
     * @param testDeviceHashedId Test device hashed id associated to the setDebugGeography flag.
     */
    @Tracked
    fun requestConsentInfoUpdate(
        setDebugGeography: Boolean,
        testDeviceHashedId: String
    ) {
        // Passes the two arguments to makeJP separately rather than as an array, in the order of
        // the boolean:String signature of requestConsentInfoDebugStaticPart.
        val joinPoint: JoinPoint = Factory.makeJP(requestConsentInfoDebugStaticPart, this, this, Conversions.booleanObject(setDebugGeography), testDeviceHashedId)
        // This advice's body calls the three-argument overload on the same instance. A passing
        // call therefore goes through the security check twice, once here and once in
        // requestConsentInfoFullAdvice, and builds two join points.
        requestConsentInfoDebugAdvice(
            this,
            setDebugGeography,
            testDeviceHashedId,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (requestConsentInfoDebugAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod(
                    "requestConsentInfoUpdate",
                    java.lang.Boolean.TYPE,
                    String::class.java
                )
                .getAnnotation(Tracked::class.java)
                .also { requestConsentInfoDebugAnnotation = it }) as Tracked
        )
    }

    /**
     * Request consent information update.
     *
     * @param setDebugGeography Flag to enable debug geography.
     */
    @Tracked
    fun requestConsentInfoUpdate(setDebugGeography: Boolean) {
        // Only the single Boolean is boxed into the join point, matching the one-parameter
        // signature of requestConsentInfoFlagStaticPart.
        val joinPoint: JoinPoint =
            Factory.makeJP(requestConsentInfoFlagStaticPart, this, this, Conversions.booleanObject(setDebugGeography))
        // Worked case: requestConsentInfoUpdate(true) ends as a three-argument call with true, an
        // empty hashed id and false, after passing two security checks.
        requestConsentInfoFlagAdvice(
            this,
            setDebugGeography,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (requestConsentInfoFlagAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod("requestConsentInfoUpdate", java.lang.Boolean.TYPE)
                .getAnnotation(Tracked::class.java)
                .also { requestConsentInfoFlagAnnotation = it }) as Tracked
        )
    }

    /**
     * Request consent information update.
     */
    @Tracked
    fun requestConsentInfoUpdate() {
        // No arguments to record, so this join point holds only this.
        val joinPoint: JoinPoint =
            Factory.makeJP(requestConsentInfoDefaultStaticPart, this, this)
        // A zero-argument lookup by name is needed to tell this method apart from the three other
        // requestConsentInfoUpdate overloads. The body then forwards false, an empty id and false
        // to the full overload.
        requestConsentInfoDefaultAdvice(
            this,
            joinPoint,
            PlanktonAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint,
            (requestConsentInfoDefaultAnnotation ?: PlanktonConsentManager::class.java
                .getDeclaredMethod("requestConsentInfoUpdate")
                .getAnnotation(Tracked::class.java)
                .also { requestConsentInfoDefaultAnnotation = it }) as Tracked
        )
    }

    /**
     * Companion members are initialized in declaration order: the null fields first, then the init
     * block at the bottom fills the static parts. The init block must stay after these fields, or
     * their null initializers would run later and wipe the static parts it set.
     */
    companion object {
        /**
         * Log tag passed to LogHelper.logDebug by every body that logs.
         */
        const val TAG = "PlanktonConsentManager"

        // Static join point parts and the annotations of the tracked methods, looked up once and cached.
        private var canRequestAdsStaticPart: JoinPoint.StaticPart? = null
        /**
         * Annotation fields start null and are filled on first use by their public method. They
         * are plain vars, so concurrent first calls may each perform the reflective lookup and
         * store the same annotation.
         */
        private var canRequestAdsAnnotation: Annotation? = null
        private var isPrivacyOptionsRequiredStaticPart: JoinPoint.StaticPart? = null
        private var isPrivacyOptionsRequiredAnnotation: Annotation? = null
        /**
         * The four requestConsentInfoUpdate overloads each get their own static part and
         * annotation field, told apart by the Full, Debug, Flag and Default parts of the field
         * names.
         */
        private var requestConsentInfoStaticPart: JoinPoint.StaticPart? = null
        private var requestConsentInfoFullAnnotation: Annotation? = null
        private var loadAndShowConsentFormStaticPart: JoinPoint.StaticPart? = null
        private var loadAndShowConsentFormAnnotation: Annotation? = null
        private var showPrivacyOptionsFormStaticPart: JoinPoint.StaticPart? = null
        private var showPrivacyOptionsFormAnnotation: Annotation? = null
        private var resetConsentInformationStaticPart: JoinPoint.StaticPart? = null
        private var resetConsentInformationAnnotation: Annotation? = null
        private var requestConsentInfoDebugStaticPart: JoinPoint.StaticPart? = null
        private var requestConsentInfoDebugAnnotation: Annotation? = null
        private var requestConsentInfoFlagStaticPart: JoinPoint.StaticPart? = null
        private var requestConsentInfoFlagAnnotation: Annotation? = null
        private var requestConsentInfoDefaultStaticPart: JoinPoint.StaticPart? = null
        private var requestConsentInfoDefaultAnnotation: Annotation? = null
        /**
         * Builds every static part from one Factory. Each uses the method-execution kind and a
         * method signature whose string fields are, in order: modifiers, name, declaring type,
         * colon-separated parameter types, colon-separated parameter names, exception types and
         * return type.
         */
        private fun initJoinPoints() {
            // The file name and class given here are the source location attached to every static
            // part built by this factory.
            val factory: Factory = Factory("PlanktonConsentManager.kt", PlanktonConsentManager::class.java)
            // Empty parameter strings describe the zero-argument method, and boolean is its return
            // type name.
            canRequestAdsStaticPart = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "canRequestAds",
                    "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                    "",
                    "",
                    "",
                    "boolean"
                ), 21
            )
            // Recorded under the getter's JVM name, the same name the property getter passes to
            // getDeclaredMethod.
            isPrivacyOptionsRequiredStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "isPrivacyOptionsRequired",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "",
                        "",
                        "",
                        "boolean"
                    ), 24
                )
            // The parameter types and names here must stay in the same order as the array built in
            // the three-argument requestConsentInfoUpdate, or the join point's arguments and
            // signature would disagree.
            requestConsentInfoStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "requestConsentInfoUpdate",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "boolean:java.lang.String:boolean",
                        "setDebugGeography:testDeviceHashedId:setTagForUnderAgeOfConsent",
                        "",
                        "void"
                    ), 0
                )
            // Declared with a void return type, so a failure fallback read from this signature is
            // Unit rather than a value.
            loadAndShowConsentFormStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "loadAndShowConsentFormIfRequired",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "",
                        "",
                        "",
                        "void"
                    ), 45
                )
            // Zero-argument, void signature, like loadAndShowConsentFormStaticPart.
            showPrivacyOptionsFormStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "showPrivacyOptionsForm",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "",
                        "",
                        "",
                        "void"
                    ), 53
                )
            // Another zero-argument, void signature; reset has no parameters to record.
            resetConsentInformationStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "resetConsentInformation",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "",
                        "",
                        "",
                        "void"
                    ), 61
                )
            // Same name and declaring type as the other three overloads; only the
            // boolean:java.lang.String parameter list sets this static part apart.
            requestConsentInfoDebugStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "requestConsentInfoUpdate",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "boolean:java.lang.String",
                        "setDebugGeography:testDeviceHashedId",
                        "",
                        "void"
                    ), 0
                )
            // The one-parameter overload, identified only by its single boolean type and its
            // parameter name.
            requestConsentInfoFlagStaticPart =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "requestConsentInfoUpdate",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "boolean",
                        "setDebugGeography",
                        "",
                        "void"
                    ), 0
                )
            // Empty parameter lists mark the zero-argument overload of requestConsentInfoUpdate.
            requestConsentInfoDefaultStaticPart =
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11",
                        "requestConsentInfoUpdate",
                        "com.milafen.plankton.consentmanager.PlanktonConsentManager",
                        "",
                        "",
                        "",
                        "void"
                    ), 0
                )
        }

        /**
         * Returns the Google manager's answer unchanged; canRequestAdsAdvice boxes it for its Any?
         * result.
         */
        private fun canRequestAdsBody(planktonConsentManager: PlanktonConsentManager, joinPoint: JoinPoint?): Boolean {
            return planktonConsentManager.googleConsentManager.get().canRequestAds()
        }

        /**
         * Also forwards straight to the Google manager; the boxing happens in
         * isPrivacyOptionsRequiredAdvice.
         */
        private fun isPrivacyOptionsRequiredBody(planktonConsentManager: PlanktonConsentManager, joinPoint: JoinPoint?): Boolean {
            return planktonConsentManager.googleConsentManager.get().isPrivacyOptionsRequired()
        }
        /**
         * Reached only after the security check in requestConsentInfoFullAdvice has passed.
         */
        private fun requestConsentInfoFullBody(
            planktonConsentManager: PlanktonConsentManager,
            setDebugGeography: Boolean,
            testDeviceHashedId: String,
            setTagForUnderAgeOfConsent: Boolean,
            joinPoint: JoinPoint?
        ) {
            // Logged before the call, so the message appears even if the Google manager call
            // throws.
            LogHelper.logDebug(TAG, "requestConsentInfoUpdate called.")
            // Passes the activity held at call time, which may be null, along with the three flags
            // in their original order.
            planktonConsentManager.googleConsentManager.get().requestConsentInfoUpdate(
                ActivityHolder.currentActivity,
                setDebugGeography,
                testDeviceHashedId,
                setTagForUnderAgeOfConsent
            )
        }

        /**
         * Does not show the form itself; it only schedules ShowConsentFormTask on an activity.
         */
        private fun loadAndShowConsentFormBody(planktonConsentManager: PlanktonConsentManager, joinPoint: JoinPoint?) {
            // Logged before the activity is checked, so the message appears on both branches.
            LogHelper.logDebug(TAG, "loadAndShowConsentFormIfRequired called.")
            // run returns the Unit from runOnUiThread, which is non-null, so the elvis branch runs
            // only when currentActivity is null.
            ActivityHolder.currentActivity?.run {
                // runOnUiThread executes the task immediately when already on the UI thread;
                // otherwise it queues the task for that thread.
                this.runOnUiThread(ShowConsentFormTask(planktonConsentManager))
            } ?: kotlin.run {
                // No retry is scheduled; the caller has to call again once an activity is held.
                LogHelper.logDebug(TAG, "Failed to show consent form. Activity instance is null!")
            }
        }

        /**
         * Runs synchronously on the caller's thread; no activity is read.
         */
        private fun resetConsentInformationBody(planktonConsentManager: PlanktonConsentManager, joinPoint: JoinPoint?) {
            // Logged before the reset so the call is recorded even if the reset throws.
            LogHelper.logDebug(TAG, "resetConsentInformation called.")
            // Delegates the reset to the Google manager.
            planktonConsentManager.googleConsentManager.get().resetConsentInformation()
        }

        /**
         * Mirrors loadAndShowConsentFormBody but posts PrivacyOptionsFormTask.
         */
        private fun showPrivacyOptionsFormBody(planktonConsentManager: PlanktonConsentManager, joinPoint: JoinPoint?) {
            // Logged before the activity check, so it appears whether or not the task is posted.
            LogHelper.logDebug(TAG, "showPrivacyOptionsForm called.")
            // As in loadAndShowConsentFormBody, the elvis branch only fires for a null activity,
            // because run yields a non-null Unit.
            ActivityHolder.currentActivity?.run {
                // The task reads the activity again when it runs instead of using this one.
                this.runOnUiThread(PrivacyOptionsFormTask(planktonConsentManager))
            } ?: kotlin.run {
                // Only logs. Nothing is posted and the caller gets no signal that the form was not
                // shown.
                LogHelper.logDebug(TAG, "Failed to show consent form. Activity instance is null!")
            }
        }

        // The shorter overloads delegate to the full overload with its default values.
        private fun requestConsentInfoDebugBody(
            planktonConsentManager: PlanktonConsentManager,
            setDebugGeography: Boolean,
            testDeviceHashedId: String,
            joinPoint: JoinPoint?
        ) {
            // Resolves to the three-argument overload, so it re-enters through that method's own
            // join point and advice rather than calling the body directly.
            planktonConsentManager.requestConsentInfoUpdate(setDebugGeography,
                testDeviceHashedId,
                false
            )
        }

        /**
         * Reached only after requestConsentInfoDefaultAdvice's check has passed.
         */
        private fun requestConsentInfoDefaultBody(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?
        ) {
            // All three arguments are given, so this call resolves to the full overload rather
            // than back to this zero-argument one, which rules out recursion.
            planktonConsentManager.requestConsentInfoUpdate(false, "", false)
        }
        /**
         * Reached only after requestConsentInfoFlagAdvice's check has passed.
         */
        private fun requestConsentInfoFlagBody(
            planktonConsentManager: PlanktonConsentManager,
            setDebugGeography: Boolean,
            joinPoint: JoinPoint?
        ) {
            // Keeps the caller's flag and fills in an empty id and false, then passes through the
            // full overload's advice.
            planktonConsentManager.requestConsentInfoUpdate(setDebugGeography, "", false)
        }

        // Each advice runs its body only when the security check passes; otherwise it logs
        // and returns a default value for the method's return type.
        private fun requestConsentInfoFullAdvice(
            planktonConsentManager: PlanktonConsentManager,
            setDebugGeography: Boolean,
            testDeviceHashedId: String,
            setTagForUnderAgeOfConsent: Boolean,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // Checked on every invocation with no caching, so a change in verification takes
            // effect on the next call.
            val b = SecurityChecker.isVerified()
            // The branch result becomes this advice's return value.
            return if (b) {
                // The proceeding join point is passed on as the body's joinPoint argument.
                requestConsentInfoFullBody(
                    planktonConsentManager,
                    setDebugGeography,
                    testDeviceHashedId,
                    setTagForUnderAgeOfConsent,
                    proceedingJoinPoint
                )
                // Null stands in for a void method's result; requestConsentInfoUpdate ignores it.
                null
            } else {
                // The log call's result is cast to MethodSignature, and only its return type is
                // used, to choose the fallback below.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // Worked cases: a void return type gives Unit, boolean gives false, and any other
                // class is built with Class.newInstance, which needs an accessible no-argument
                // constructor and throws otherwise.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    // The boolean case has to be tested separately because the primitive boolean
                    // class cannot be instantiated with newInstance.
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        // Only reached for a return type that is neither void nor boolean.
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }
        private fun requestConsentInfoFlagAdvice(
            planktonConsentManager: PlanktonConsentManager,
            setDebugGeography: Boolean,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // The same unconditional check as the other advices, read fresh on each call.
            val b = SecurityChecker.isVerified()
            // On success, control goes through the body back into the full overload.
            return if (b) {
                // On success the flag body re-enters the full overload, which runs its own check.
                requestConsentInfoFlagBody(
                    planktonConsentManager,
                    setDebugGeography,
                    proceedingJoinPoint
                )
                // A void result; the public caller discards it.
                null
            } else {
                // Logging happens on the failure branch only; successful calls produce no
                // AspectLogger entry here.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // Same fallback rule: void gives Unit, boolean gives false, and anything else a
                // new instance.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }
        private fun requestConsentInfoDebugAdvice(
            planktonConsentManager: PlanktonConsentManager,
            setDebugGeography: Boolean,
            testDeviceHashedId: String,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // Evaluated before the arguments reach the body; when the check fails, the debug flag
            // and id are dropped.
            val b = SecurityChecker.isVerified()
            return if (b) {
                requestConsentInfoDebugBody(
                    planktonConsentManager,
                    setDebugGeography,
                    testDeviceHashedId,
                    proceedingJoinPoint
                )
                // Returns null once the delegated full overload has finished.
                null
            } else {
                // The skipped-method message is shared by every advice, so it does not name which
                // entry point was blocked.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // For this void overload's signature, the fallback is Unit.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }
        private fun requestConsentInfoDefaultAdvice(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // Gates the zero-argument overload; a failure here stops the call before the full
            // overload's own check is reached.
            val b = SecurityChecker.isVerified()
            return if (b) {
                requestConsentInfoDefaultBody(
                    planktonConsentManager,
                    proceedingJoinPoint
                )
                // Null result for the void zero-argument overload.
                null
            } else {
                // The logged join point is the proceeding one passed in, not the plain joinPoint
                // parameter.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // Applies the shared return-type fallback rule.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }

        private fun loadAndShowConsentFormAdvice(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // A failed check means no task is posted and no activity is read.
            val b = SecurityChecker.isVerified()
            return if (b) {
                loadAndShowConsentFormBody(
                    planktonConsentManager,
                    proceedingJoinPoint
                )
                // Returned right after posting; the form itself may still be pending on the UI
                // thread.
                null
            } else {
                // On this branch the body is skipped entirely, so loadAndShowConsentFormBody's
                // debug log does not appear.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // The void signature of loadAndShowConsentFormStaticPart leads to the Unit
                // fallback when it is the signature read here.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }

        private fun isPrivacyOptionsRequiredAdvice(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // Gates the property getter; the Google manager is not touched when this is false.
            val b = SecurityChecker.isVerified()
            return if (b) {
                // Boxes the body's Boolean so it fits the Any? return; the getter unboxes it
                // again.
                Conversions.booleanObject(
                    isPrivacyOptionsRequiredBody(
                        planktonConsentManager,
                        proceedingJoinPoint
                    )
                )
            } else {
                // Logged with the getter's proceeding join point, so the entry records the
                // property's getter method.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // For the getter's boolean signature, the fallback is false, so the property reads
                // false when the check fails.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }
        private fun showPrivacyOptionsFormAdvice(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // Checked before any activity lookup, so a failure here leaves the privacy options
            // form unposted.
            val b = SecurityChecker.isVerified()
            return if (b) {
                showPrivacyOptionsFormBody(
                    planktonConsentManager,
                    proceedingJoinPoint
                )
                // Returned immediately after the task is posted or the missing activity is logged.
                null
            } else {
                // Only the failure branch logs here; the body logs on its own when it runs.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // Shared fallback rule; for this void method it gives Unit.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }

        private fun resetConsentInformationAdvice(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // A failure leaves the stored consent information untouched.
            val b = SecurityChecker.isVerified()
            return if (b) {
                resetConsentInformationBody(
                    planktonConsentManager,
                    proceedingJoinPoint
                )
                // Null for the void reset once the Google manager call returns.
                null
            } else {
                // Logged in place of the reset when the check fails.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // Void signature, so the fallback is Unit.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }

        private fun canRequestAdsAdvice(
            planktonConsentManager: PlanktonConsentManager,
            joinPoint: JoinPoint?,
            aspectOf: PlanktonAspect?,
            proceedingJoinPoint: ProceedingJoinPoint,
            myAnnotation: Tracked
        ): Any? {
            // Evaluated before the lazy manager is touched, so a failed check never creates the
            // GoogleConsentManager.
            val b = SecurityChecker.isVerified()
            return if (b) {
                // Boxed here so canRequestAds can unbox it with Conversions.booleanValue.
                Conversions.booleanObject(
                    canRequestAdsBody(
                        planktonConsentManager,
                        proceedingJoinPoint
                    )
                )
            } else {
                // On failure the manager is never asked, and the log records the skipped
                // canRequestAds join point.
                val signature: MethodSignature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    proceedingJoinPoint,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // With canRequestAds's boolean signature, this gives false rather than Unit or a
                // new instance.
                return if (!signature.returnType.equals(Void.TYPE)) {
                    return if (signature.returnType != java.lang.Boolean.TYPE) {
                        signature.returnType.newInstance()
                    } else false
                } else Unit
            }
        }

        /**
         * Runs once, when the companion is first initialized, which happens before any public
         * method can read a static part.
         */
        init {
            initJoinPoints()
        }
    }
}
