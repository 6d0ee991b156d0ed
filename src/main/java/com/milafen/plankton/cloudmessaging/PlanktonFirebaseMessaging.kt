/*
 * Fetches the Firebase Cloud Messaging registration token behind two gates and reports the result
 * to Unity. getToken builds a join point from the static part prepared when the companion is first
 * loaded and checks SecurityChecker under the Tracked annotation; if verified,
 * adviseGetTokenFromType checks the Logged dependency through isAspectAvailable, and only then
 * does fetchFcmToken ask FirebaseMessaging for the token. The completion listener routes the
 * outcome to onTokenReceived or onTokenFailed, which send a token event through UnityMessenger.
 * Both annotations are read by reflection on first use and then cached in companion fields.
 */
package com.milafen.plankton.cloudmessaging

import com.milafen.plankton.ads.isAspectAvailable
import com.milafen.plankton.ads.AspectHelper
import com.milafen.plankton.ads.AspectLogger
import com.milafen.plankton.ads.AspectTypeFormatter
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.aspect.PlanktonAspect
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.security.SecurityChecker
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory

class PlanktonFirebaseMessaging{

    companion object{
        const val TAG = "PlanktonFirebaseMessaging"

        @JvmStatic
        private var cachedMethodAnnotation: Tracked? = null
        @JvmStatic
        private var joinPointStaticPart: JoinPoint.StaticPart? = null
        @JvmStatic
        private var cachedTokenAnnotation: Logged? = null

        @JvmStatic
        private fun fetchFcmToken(planktonFirebaseMessaging: PlanktonFirebaseMessaging, jp: JoinPoint) {
            // The request is asynchronous: getToken returns before the token arrives, and the
            // outcome is reported only from this listener.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String?> {
                override fun onComplete(task: Task<String?>) {
                    if (!task.isSuccessful) {
                        planktonFirebaseMessaging.onTokenFailed(task.exception)
                        return
                    }
                    planktonFirebaseMessaging.onTokenReceived(task.result)
                }
            })
        }

        @JvmStatic
        private fun initJoinPoints() {
            // Runs from the companion init, so joinPointStaticPart is set before any getToken call
            // builds a join point from it.
            val factory = Factory("PlanktonFirebaseMessaging.kt", PlanktonFirebaseMessaging::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "getToken", "com.milafen.plankton.cloudmessaging.PlanktonFirebaseMessaging", "", "", "", "void"), 22)
        }

        /**
         * When verification fails the token is never requested and a value matching the advised
         * method's return type is returned instead: Unit for void, false for boolean, otherwise a
         * new instance from the no-argument constructor. For getToken, which returns void, that is
         * Unit.
         */
        @JvmStatic
        private fun proceedWithSecurityCheck(planktonFirebaseMessaging: PlanktonFirebaseMessaging, jp: JoinPoint, aspect: PlanktonAspect, joinPoint: ProceedingJoinPoint, annotation: Tracked): Any? {
            if (SecurityChecker.isVerified()) {
                adviseGetTokenFromType(planktonFirebaseMessaging, jp)
                return null
            }
            return (AspectLogger.logAndGetSignature("PlanktonAspect", "Method is skipped because your security check wasn't verified.", true, joinPoint, "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature") as MethodSignature).returnType.let {
                when(it){
                    Void.TYPE -> Unit
                    java.lang.Boolean.TYPE -> false
                    else -> it.newInstance()
                }
            }
        }

        @JvmStatic
        private fun proceedWithDependencyCheck(planktonFirebaseMessaging: PlanktonFirebaseMessaging, jp: JoinPoint, aspect: PlanktonAspect, joinPoint: ProceedingJoinPoint, annotation: Logged): Any? {
            if (isAspectAvailable(joinPoint, "joinPoint", annotation, "myAnnotation", aspect)) {
                fetchFcmToken(planktonFirebaseMessaging, joinPoint)
                return null
            }

            // A missing dependency is logged with a message built from the annotation, and the
            // annotation's method name and message go to Unity only when that call returns a
            // positive number.
            if(AspectHelper.logAndMeasure("PlanktonAspect", AspectTypeFormatter.formatType(annotation, StringBuilder("Dependency "), " is not available, ignoring method call"), false, 4, null, annotation) > 0){
                UnityMessenger.sendToUnity(annotation.methodName, annotation.message)
            }
            return (joinPoint.signature as MethodSignature).returnType.let {
                when(it){
                    Void.TYPE -> Unit
                    java.lang.Boolean.TYPE -> false
                    else -> it.newInstance()
                }
            }
        }

        @JvmStatic
        private fun adviseGetTokenFromType(planktonFirebaseMessaging: PlanktonFirebaseMessaging, jp: JoinPoint) {
            // Second gate: reads and caches @Logged from getToken, then runs the dependency check;
            // its return value is discarded.
            val aspect = PlanktonAspect.getInstance()
            val joinPoint = (jp as ProceedingJoinPoint)
            (cachedTokenAnnotation
                    ?: PlanktonFirebaseMessaging::class.java.getDeclaredMethod("getToken").getAnnotation(Logged::class.java).also { cachedTokenAnnotation = it }).let { annotation ->
                proceedWithDependencyCheck(planktonFirebaseMessaging, jp, aspect, joinPoint, annotation)
            }
        }

        init {
            initJoinPoints()
        }
    }

    @Tracked
    @Logged(type = AspectType.FirebaseMessaging)
    fun getToken() {
        // The same instance is passed as both this and target of the join point; the value
        // returned by the security check is dropped, since getToken is void.
        val jp = Factory.makeJP(joinPointStaticPart, this, this)
        val aspect = PlanktonAspect.getInstance()
        val joinPoint = (jp as ProceedingJoinPoint)
        (cachedMethodAnnotation
                ?: PlanktonFirebaseMessaging::class.java.getDeclaredMethod("getToken").getAnnotation(Tracked::class.java).also { cachedMethodAnnotation = it }).let { annotation ->
            proceedWithSecurityCheck(this, jp, aspect, joinPoint, annotation)
        }
    }

    /**
     * A successful task can still carry a null token, and that case is reported to Unity as a
     * failure, just as onTokenFailed does.
     */
    private fun onTokenReceived(s: String?) {
        if(s != null){
            LogHelper.logDebug(TAG, "FCM token: $s")
            UnityMessenger.FcmEvents.sendTokenReceived(true, s)
        }else{
            LogHelper.logWarning(TAG, "FCM token is null")
            UnityMessenger.FcmEvents.sendTokenReceived(false)
        }
    }

    private fun onTokenFailed(e: Exception?) {
        // The exception may be null, in which case the logged message shows null.
        LogHelper.logWarning(TAG, "Fetching FCM registration token failed: ${e?.message}")
        UnityMessenger.FcmEvents.sendTokenReceived(false)
    }
}
