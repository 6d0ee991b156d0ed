/*
 * Exercises the consent manager against UMP in a debug build. Each call's outcome is read back as
 * the JSON the game received under a Unity method name, and the shadowed AlertDialog serves as the
 * form the user answers. Every test runs an info update first, then loads or shows a form, with
 * idle after each step so main-looper callbacks deliver their results before anything is asserted.
 * The tests cover the default geography, the EEA debug geography with a test device hash, and
 * every overload of requestConsentInfoUpdate.
 */
package com.milafen.plankton.consentmanager

import android.app.AlertDialog
import android.content.DialogInterface
import com.google.gson.JsonParser
import com.milafen.plankton.StartTest
import com.milafen.plankton.playservices.GameSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(StartTest.DebugBuildRunner::class)
class ConsentTest : GameSide() {
    private val consent = plankton.consentManager

    /**
     * Parses the newest message for the method; lastUnity throws when the method never reported,
     * which fails the test.
     */
    private fun json(method: String) = JsonParser.parseString(lastUnity(method)).asJsonObject

    /** Answers the consent form the way the user would, then lets it close. */
    private fun answerForm(button: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The click runs the form's listener, and idle then runs the main-looper work it queued,
        // so the dismissal report is logged before the caller asserts.
        dialog.getButton(button).performClick()
        idle()
    }

    @Test
    fun outsideEeaConsentIsNotRequired() {
        consent.requestConsentInfoUpdate()
        idle()
        assertTrue(json("OnRequestConsentInfoUpdateResult")["success"].asBoolean)
        assertTrue(consent.canRequestAds())
        assertFalse(consent.isPrivacyOptionsRequired)

        consent.loadAndShowConsentFormIfRequired()
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(json("OnConsentFormDismissed")["success"].asBoolean)

        // The privacy options form is refused when it is not required.
        consent.showPrivacyOptionsForm()
        idle()
        val dismissed = json("OnConsentFormDismissed")
        assertFalse(dismissed["success"].asBoolean)
        // Only the numeric code the callback reports is compared; no message text is checked.
        assertEquals(3, dismissed["error_code"].asInt)
    }

    @Test
    fun eeaDebugGeographyRequiresConsentUntilTheFormIsAnswered() {
        consent.requestConsentInfoUpdate(true, "TEST-DEVICE-HASH")
        idle()
        assertTrue(json("OnRequestConsentInfoUpdateResult")["success"].asBoolean)
        assertFalse(consent.canRequestAds())
        assertTrue(consent.isPrivacyOptionsRequired)

        consent.loadAndShowConsentFormIfRequired()
        idle()
        answerForm(DialogInterface.BUTTON_POSITIVE)
        // The whole list is compared, so exactly one dismissal was reported for the form answered
        // positively.
        assertEquals(listOf("{\"success\":true}"), unity("OnConsentFormDismissed"))
        assertTrue(consent.canRequestAds())

        // A later update keeps the answer; the privacy options form lets the user change it.
        consent.requestConsentInfoUpdate(true, "TEST-DEVICE-HASH")
        idle()
        assertTrue(consent.canRequestAds())
        consent.showPrivacyOptionsForm()
        idle()
        // The negative answer still reports success, because the report is about the form closing
        // and not about the user's choice.
        answerForm(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(json("OnConsentFormDismissed")["success"].asBoolean)

        // Reset takes effect at once, so the checks follow without an idle.
        consent.resetConsentInformation()
        assertFalse(consent.canRequestAds())
        assertFalse(consent.isPrivacyOptionsRequired)
    }

    @Test
    fun everyCallFormReachesUmp() {
        consent.requestConsentInfoUpdate()
        consent.requestConsentInfoUpdate(false)
        consent.requestConsentInfoUpdate(false, "")
        consent.requestConsentInfoUpdate(true, "TEST-DEVICE-HASH", true)
        idle()
        // Four results show that each overload starts its own update, even though idle runs only
        // once after all four calls.
        assertEquals(4, unity("OnRequestConsentInfoUpdateResult").size)
        // The last one asked for the EEA debug geography.
        assertTrue(consent.isPrivacyOptionsRequired)
    }
}
