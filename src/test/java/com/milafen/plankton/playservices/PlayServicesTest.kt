/*
 * Tests Google Play Games sign-in, sign-out, saving and loading as the game calls them through
 * Plankton, on top of GameSide. Sign-in passes through TransparentActivity and the library's
 * sign-in activity. Saving runs in SavingService, which Android starts from the save call and
 * which stops itself when done. Loading answers with the stored string or an empty one. Results
 * are read from the Unity log in the order the game received them, and tests compare whole lists
 * to catch extra or missing reports.
 */
package com.milafen.plankton.playservices

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import com.milafen.plankton.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(StartTest.DebugBuildRunner::class)
class PlayServicesTest : GameSide() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The newest sign-in result as JSON; it throws when no result has arrived.
     */
    private fun signInResult() = JsonParser.parseString(lastUnity("OnSignInResult")).asJsonObject

    private fun signIn() {
        plankton.playServices.signIn()
        idle()
        completeInteractiveSignIn()
    }

    /** Saves as the game does; Android then starts the SavingService the library asked for. */
    private fun save(fileName: String, data: String) {
        plankton.playServices.save(fileName, data, "description of $fileName")
        // nextStartedService takes the intent off Robolectric's queue, so each save is followed by
        // exactly one such read.
        val intent = shadowOf(app).nextStartedService
        assertEquals(SavingService::class.java.name, intent.component!!.className)
        // The service is driven by hand with create and then startCommand, using flags 0 and start
        // id 1, as Android would deliver the intent.
        val service = Robolectric.buildService(SavingService::class.java, intent).create().startCommand(0, 1).get()
        idle()
        // The service stops itself after reporting, whether the save succeeded or failed.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun signInWithNoAccountGoesThroughTransparentActivity() {
        // A server client id is given and interactive is false, so the silent attempt is made
        // first.
        plankton.playServices.signIn("server-client-id", false)
        idle()
        // No stored account and silent sign-in refused: the interactive flow runs.
        val transparent = completeInteractiveSignIn()

        assertTrue(transparent.isFinishing)
        val result = signInResult()
        assertTrue(result["success"].asBoolean)
        // With a server client id, the result carries both a token and a server auth code.
        assertTrue(result["token"].asString.isNotEmpty())
        assertTrue(result["serverAuthCode"].asString.isNotEmpty())
        assertTrue(result["email"].asString.contains('@'))
        // user_id is the id of the stored account; later tests compare it across sign-ins.
        assertEquals(GoogleSignIn.getLastSignedInAccount(app)!!.id, result["user_id"].asString)
    }

    @Test
    fun storedAccountIsUsedUnlessInteractiveIsForced() {
        signIn()
        val userId = signInResult()["user_id"].asString

        plankton.playServices.signIn()
        idle()
        // No activity was started, so the stored account was reused without a prompt.
        assertNull(shadowOf(game).nextStartedActivity)
        assertEquals(2, unity("OnSignInResult").size)
        assertEquals(userId, signInResult()["user_id"].asString)
        // No server client id this time: no token and no auth code are asked for.
        assertEquals("", signInResult()["token"].asString)

        // Forcing interactive runs the flow again even though an account is stored, and the same
        // user comes back.
        plankton.playServices.signIn(null, true)
        idle()
        completeInteractiveSignIn()
        assertEquals(3, unity("OnSignInResult").size)
        assertEquals(userId, signInResult()["user_id"].asString)
    }

    @Test
    fun signOutReportsSuccessWithOrWithoutAccount() {
        // With no account, sign-out answers at once, without an idle.
        plankton.playServices.signOut()
        assertEquals("{\"success\":true}", lastUnity("OnSignOutResult"))

        signIn()
        plankton.playServices.signOut()
        idle()
        assertEquals(listOf("{\"success\":true}", "{\"success\":true}"), unity("OnSignOutResult"))
        // Sign-out also clears the stored account.
        assertNull(GoogleSignIn.getLastSignedInAccount(app))

        // Signed out: a load answers "" without opening anything.
        plankton.playServices.load("slot1")
        // Read without an idle: the empty answer is reported during the call itself.
        assertEquals("", lastUnity("OnLoadResult"))
    }

    @Test
    fun savedGamesLoadBack() {
        signIn()
        save("slot1", "{\"level\":3}")
        save("slot2", "{\"level\":7}")
        assertEquals(listOf("true", "true"), unity("OnSaveResult"))

        plankton.playServices.load("slot1")
        plankton.playServices.load("slot2")
        // A name never saved opens as a new, empty snapshot; an invalid name fails to open.
        plankton.playServices.load("slot3")
        plankton.playServices.load("no/slash")
        idle()
        // Four loads give four answers in call order: slot3 and the name with a slash both give
        // the empty string.
        assertEquals(listOf("{\"level\":3}", "{\"level\":7}", "", ""), unity("OnLoadResult"))
    }

    @Test
    fun aLoadedGameLoadsAndSavesAgain() {
        signIn()
        save("slot1", "{\"level\":3}")
        plankton.playServices.load("slot1")
        idle()
        // The second load of the same slot and the save after it both succeed, so a load leaves
        // the snapshot able to open again.
        plankton.playServices.load("slot1")
        idle()
        save("slot1", "{\"level\":4}")
        plankton.playServices.load("slot1")
        idle()
        assertEquals(listOf("true", "true"), unity("OnSaveResult"))
        assertEquals(listOf("{\"level\":3}", "{\"level\":3}", "{\"level\":4}"), unity("OnLoadResult"))
    }

    @Test
    fun aConflictThatCannotBeResolvedFailsTheSave() {
        signIn()
        val account = GoogleSignIn.getLastSignedInAccount(app)!!
        // Created without an intent, because the continuation is handed the service directly.
        val service = Robolectric.buildService(SavingService::class.java).create().get()
        val retry = SavingService.SnapshotRetryContinuation(0, service, Games.getSnapshotsClient(app, account),
            account, SaveGameEntity("slot1", "data", "description of slot1"))
        // Play Games could not resolve the conflict, for example with no network.
        Tasks.forException<SnapshotsClient.DataOrConflict<Snapshot>>(ApiException(Status(7))).continueWithTask(retry)
        idle()
        // The continuation reports the failed save and stops the service.
        assertEquals(listOf("false"), unity("OnSaveResult"))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun loadBeforeSignInAnswersEmpty() {
        plankton.playServices.load("slot1")
        idle()
        // No sign-in is needed for the answer: the load reports the empty string.
        assertEquals(listOf(""), unity("OnLoadResult"))
    }

    @Test
    fun failedSaveReportsFalseOnce() {
        // Not signed in: the service has no account to save for.
        save("slot1", "data")
        // The save is still started, and the service reports "false".
        assertEquals(listOf("false"), unity("OnSaveResult"))

        // Signed in, but Play Games refuses to open a snapshot by this name.
        signIn()
        // The account exists here, so this failure comes from opening the snapshot by this name.
        save("no/slash", "data")
        assertEquals(listOf("false", "false"), unity("OnSaveResult"))
        // The failed save left the account signed in.
        assertNotEquals(null, GoogleSignIn.getLastSignedInAccount(app))
    }
}
