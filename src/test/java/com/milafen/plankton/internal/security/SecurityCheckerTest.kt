package com.milafen.plankton.internal.security

import android.content.pm.ApplicationInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.milafen.plankton.Plankton
import com.milafen.plankton.cloudmessaging.FcmTokenAspect
import com.milafen.plankton.consentmanager.PlanktonConsentManager
import com.milafen.plankton.internal.BackendRunner
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.PlanktonAspect
import com.milafen.plankton.internal.unityMessages
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig
import common.ActivityHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(BackendRunner::class)
class SecurityCheckerTest {
    /**
     * The last answer of the signature check. The check's hash name stays encoded (nothing decodes
     * it), so no answer reaches it here: a test sets the refusal the licence server would give.
     */
    private val lastAnswer = SecurityChecker::class.java.getDeclaredField("verified")
        .apply { isAccessible = true }.get(null) as AtomicBoolean
    private val skipped = "Method is skipped because your security check wasn't verified."

    @After
    fun restore() {
        lastAnswer.set(true)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun aTrackedCallRunsOnlyWhileVerifiedAndADebugBuildIsAlwaysVerified() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("greeting" to "hello"))
        val remoteConfig = Plankton().remoteConfig
        assertTrue(ActivityHolder.isRelease())
        assertEquals("hello", remoteConfig.getRemoteConfigValue("greeting", "none"))

        lastAnswer.set(false)
        assertFalse(SecurityChecker.isVerified())
        // The woven advice skips the body and hands back the return type's default (a new String).
        assertEquals("", remoteConfig.getRemoteConfigValue("greeting", "none"))
        assertTrue(unityMessages().contains("Plankton.OnLogReceived D/[PlanktonAspect]:$skipped"))

        val info = RuntimeEnvironment.getApplication().applicationInfo
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(SecurityChecker.isVerified())
        assertEquals("hello", remoteConfig.getRemoteConfigValue("greeting", "none"))
    }

    @Test
    fun theHandWovenGatesActOnceAndEverySdkTheAspectChecksIsPresent() {
        lastAnswer.set(false)
        assertFalse(Plankton().consentManager.canRequestAds())
        assertEquals(1, unityMessages().count { it.endsWith(skipped) })

        fun woven(type: Class<*>) = type.declaredFields.any { it.name.startsWith("ajc\$tjp") }
        assertTrue(woven(PlanktonRemoteConfig::class.java))
        assertFalse(woven(PlanktonConsentManager::class.java))
        assertFalse(woven(FcmTokenAspect::class.java))
        // With every SDK present, no @Logged method takes its Unity fallback here.
        assertTrue(AspectType.values().all { PlanktonAspect().isSdkAvailable(it) })
    }
}
