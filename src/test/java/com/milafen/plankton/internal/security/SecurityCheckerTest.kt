/*
 * Tests the signature check in a release build. The start's sync runs the check once, no signature
 * can be made, and the gate then makes gated methods skip their bodies. The tests cover methods
 * woven by the aspect, methods whose gate is written in their own code, and the rule that the sync
 * is not retried after the failure. Each test waits for the check's error line on the Unity tag
 * before asserting, and remote config defaults are cleared afterwards.
 */
package com.milafen.plankton.internal.security

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.milafen.plankton.Plankton
import com.milafen.plankton.cloudmessaging.PlanktonFirebaseMessaging
import com.milafen.plankton.consentmanager.PlanktonConsentManager
import com.milafen.plankton.internal.ReleaseRunner
import com.milafen.plankton.internal.awaitMain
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(ReleaseRunner::class)
class SecurityCheckerTest {
    private val skipped = "Method is skipped because your security check wasn't verified."
    /**
     * The error line that marks one run of the check, so counting it counts runs.
     */
    private val cantSign = "Plankton.OnLogReceived E/[PlanktonSecurity]:Signature can't be made"

    @After
    fun restore() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /** The start's sync runs the check; its hash name stays encoded, so no signature can be made. */
    private fun awaitTheStartsCheck() = awaitMain(Duration.ofMillis(100)) { cantSign in unityMessages() }

    @Test
    fun aReleaseBuildClosesTheGateAfterTheStartsSyncAndTheSyncDoesNotRepeat() {
        // Set before the wait so the key exists; the empty answer below therefore comes from the
        // gate and not from a missing key.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("greeting" to "hello"))
        assertTrue(ActivityHolder.isRelease())
        awaitTheStartsCheck()
        assertFalse(SecurityChecker.isVerified())

        // The woven advice skips the body and hands back the return type's default (a new String).
        assertEquals("", Plankton().remoteConfig.getRemoteConfigValue("greeting", "none"))
        assertTrue(unityMessages().contains("Plankton.OnLogReceived D/[PlanktonAspect]:$skipped"))

        // Past two retry delays, the check has run once: no sync was scheduled again.
        repeat(3) {
            // Each round advances the looper clock by 5 s, 15 s in all, and sleeps so work started
            // by a due task can post back before idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            Thread.sleep(200)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, unityMessages().count { it == cantSign })
    }

    @Test
    fun theHandWovenGatesActOnceAndEverySdkTheAspectChecksIsPresent() {
        awaitTheStartsCheck()
        // The gate skips the body, so the call returns false, the Boolean default.
        assertFalse(Plankton().consentManager.canRequestAds())
        // Matched by suffix, so the count covers any log level; this one gated call produced one
        // skip line.
        assertEquals(1, unityMessages().count { it.endsWith(skipped) })

        // AspectJ weaving adds static fields whose names start with ajc$tjp, so their presence
        // marks a woven class.
        fun woven(type: Class<*>) = type.declaredFields.any { it.name.startsWith("ajc\$tjp") }
        assertTrue(woven(PlanktonRemoteConfig::class.java))
        // Not woven, yet canRequestAds was skipped above, so the consent manager's gate sits in
        // its own code.
        assertFalse(woven(PlanktonConsentManager::class.java))
        assertFalse(woven(PlanktonFirebaseMessaging::class.java))
        // With every SDK present, no @Logged method takes its Unity fallback here.
        assertTrue(AspectType.values().all { PlanktonAspect().isSdkAvailable(it) })
    }
}
