/*
 * Connects the game to Google Play Games: it signs the player in and out, loads saved games from
 * snapshots, and hands saving to a service, reporting results back through UnityMessenger. Sign-in
 * tries the cached account first, then a silent sign-in, and then launches TransparentActivity
 * with the sign-in intent. That activity's result comes back through onSignInResult. A successful
 * sign-in stores the account, which load needs, and attaches popups to the content view captured
 * when sign-in started. Loading opens a snapshot and chains failure, success and completion
 * listeners that share one string holder, so the completion listener reports the text read or an
 * empty string.
 */
package com.milafen.plankton.playservices

import common.ActivityHolder
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class PlanktonPlayServices {

    private companion object {
        const val TAG = "PlanktonPlayServices"
    }

    /**
     * Holds the signed-in account that load reads and that signOut checks and then clears, and
     * which signInWithOptions overwrites with the last cached account.
     */
    private var account: GoogleSignInAccount? = null
    private var client: GoogleSignInClient? = null
    /**
     * Set at the start of each sign-in and read by handleSignInResult, so a sign-in result
     * arriving before any signIn call throws UninitializedPropertyAccessException; the weak
     * reference may also yield null, and popups then keep their default view.
     */
    private lateinit var popupView: WeakReference<View>

    /**
     * JvmOverloads lets non-Kotlin callers omit either trailing argument; forceInteractive skips
     * both the cached account and the silent attempt.
     */
    @Tracked
    @Logged(message = "false", type = AspectType.PlayServices, methodName = "OnSignInResult")
    @JvmOverloads
    fun signIn(serverClientId: String? = null, forceInteractive: Boolean = false) {
        signInWithOptions(serverClientId, forceInteractive)
    }

    fun signOut() {
        LogHelper.logDebug(TAG, "Signing out from google account...")

        // With no stored account, success is reported at once without calling Google.
        if (account == null) {
            LogHelper.logDebug(TAG, "User is not signed in!")
            UnityMessenger.GameEvents.sendSignOutResult(true)
            return
        }

        // The sign-out client uses the default games options rather than the stored client, and
        // the listener is tied to the activity, which must not be null here.
        ActivityHolder
            .getCurrentActivity()
            .let { activity ->
                GoogleSignIn.getClient(PlanktonApplication.requireInstance(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .signOut().addOnCompleteListener(activity!!) {
                        UnityMessenger.GameEvents.sendSignOutResult(it.isSuccessful)
                        // The account is cleared whether or not sign-out succeeded.
                        account = null
                    }
            }
    }

    //#region Save Load
    @Tracked
    @Logged(message = "false", type = AspectType.PlayServices, methodName = "OnSaveResult")
    fun save(fileName: String, data: String, description: String) {
        startSavingService(fileName, data, description)
    }

    @Tracked
    @Logged(type = AspectType.PlayServices, methodName = "OnLoadResult")
    fun load(fileName: String) {
        openSnapshot(fileName)
    }
    //#endregion

    //#region Auth
    private fun signInWithOptions(serverClientId: String?, onlyInteractive: Boolean) {
        ActivityHolder
            .getCurrentActivity()!!
            .let { activity ->
                val id = android.R.id.content
                val view = activity.findViewById<View>(id)
                popupView = WeakReference(view)
                // Asks for snapshot access plus email and profile, so the account carries the
                // fields sent in the sign-in result.
                val options = GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestScopes(Games.SCOPE_GAMES_SNAPSHOTS)
                    .requestEmail()
                    .requestProfile()
                    .run {
                        // A null or empty id skips the token requests, so idToken and
                        // serverAuthCode reach the game as null.
                        if (serverClientId.isNullOrEmpty()) return@run this
                        requestIdToken(serverClientId).requestServerAuthCode(serverClientId)
                    }
                    .build()

                PlanktonApplication.requireInstance().let { app ->
                    account = GoogleSignIn.getLastSignedInAccount(app)
                    client = GoogleSignIn.getClient(app, options)
                }

                // The interactive path goes straight to the sign-in UI without checking any cached
                // account.
                if (onlyInteractive) {
                    startSignInActivity(client!!)
                } else {
                    // A cached account that is null or lacks the requested scopes fails this check
                    // and falls through to silent sign-in.
                    if (GoogleSignIn.hasPermissions(account, *options.scopeArray)) {
                        handleSignInResult(account, "User already signed in.")
                    } else {
                        trySilentSignIn(client!!)
                    }
                }
            }
    }

    private fun trySilentSignIn(client: GoogleSignInClient) {
        // A failed silent attempt is not reported as a failure; it opens the sign-in UI instead.
        client.silentSignIn().addOnCompleteListener {
            when {
                it.isSuccessful -> {
                    handleSignInResult(it.result, "Signed in silently")
                }

                else -> {
                    ActivityHolder.log(TAG, "Need explicit sign in")
                    startSignInActivity(client)
                }
            }
        }
    }

    /**
     * Sends success with the account fields when an account is given, and a bare failure when it
     * is null.
     */
    private fun handleSignInResult(account: GoogleSignInAccount?, message: String) {
        if (account != null) {
            initGamesClient(account, popupView.get())
            this.account = account

            UnityMessenger.GameEvents.sendSignInResult(
                true,
                account.idToken,
                account.serverAuthCode,
                account.id,
                account.email,
                account.displayName
            )
        } else {
            UnityMessenger.GameEvents.sendSignInResult(false)
        }

        ActivityHolder.log(TAG, message)
    }

    private fun initGamesClient(account: GoogleSignInAccount, popupView: View?) {
        Games.getGamesClient(PlanktonApplication.requireInstance(), account).run {
            // popup gravity: top | center horizontal
            setGravityForPopups(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            // Popups are anchored to the view only while the weak reference still holds it.
            popupView?.let(::setViewForPopups)
        }
    }

    /**
     * Receives the task produced by the sign-in UI; each outcome is routed through
     * handleSignInResult, so both paths report to the game.
     */
    internal fun onSignInResult(task: Task<GoogleSignInAccount>) {
        task
            .addOnFailureListener {
                handleSignInResult(null, "Sign in error: $it")
            }
            .addOnSuccessListener {
                handleSignInResult(it, "Signed in successfully, email: ${it.email}")
            }
    }
    //#endregion

    //#region Helpers
    private fun startSavingService(fileName: String, data: String, description: String) {
        // The text is passed to the service as intent extras; no save result is reported back from
        // this class.
        val application = PlanktonApplication.requireInstance()
        val intent = Intent(application, SavingService::class.java)
            .putExtra("fileName", fileName)
            .putExtra("data", data)
            .putExtra("description", description)

        ActivityHolder
            .getCurrentActivity()!!
            .startService(intent)
    }

    private fun openSnapshot(fileName: String) {
        val app = PlanktonApplication.requireInstance()

        // Loading without an account reports an empty string, the same text an empty or failed
        // load yields.
        if (account == null) {
            ActivityHolder.log(
                TAG,
                "User not signed in"
            )
            UnityMessenger.GameEvents.sendLoadResult("")
            return
        }

        val client = Games.getSnapshotsClient(app, account!!)
        // The true argument creates the snapshot if it is missing, so a new file name loads as
        // empty text. Conflicts resolve to the most recently modified copy.
        val snapshot =
            client.open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
        handleSnapshotTask(snapshot)
        // Once read, the snapshot is closed unchanged, so later opens of the file can succeed.
        snapshot.addOnSuccessListener { it.data?.let(client::discardAndClose) }
    }

    private fun handleSnapshotTask(task: Task<SnapshotsClient.DataOrConflict<Snapshot>>) {
        // The holder starts as an empty string, so a failed open or an unreadable snapshot still
        // reports an empty string. The completion listener reports the text only if the success
        // listener has already written it.
        val result = Ref.ObjectRef<String>().apply { element = "" }
        task
            .addOnFailureListener(OpenSnapshotFailureListener)
            .addOnSuccessListener(OpenSnapshotSuccessListener(result))
            .addOnCompleteListener(OpenSnapshotCompleteListener(result))
    }

    /**
     * The sign-in intent travels as an extra to TransparentActivity, which is started from the
     * current activity.
     */
    private fun startSignInActivity(client: GoogleSignInClient) {
        ActivityHolder
            .getCurrentActivity()!!
            .let { activity ->
                val intent = Intent(activity, TransparentActivity::class.java)
                    .putExtra("signInIntent", client.signInIntent)
                activity.startActivity(intent)
            }
    }
    //#endregion

    //#region Inner

    private class OpenSnapshotCompleteListener(private val result: Ref.ObjectRef<String>) :
        OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
        /**
         * Runs after both success and failure, so each open sends exactly one load result.
         */
        override fun onComplete(task: Task<SnapshotsClient.DataOrConflict<Snapshot>>) {
            UnityMessenger.GameEvents.sendLoadResult(result.element)
        }
    }

    /**
     * Only logs the error. The empty result is sent by the completion listener.
     */
    private object OpenSnapshotFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            ActivityHolder.log(TAG, "Error while opening Snapshot: $exception")
        }
    }

    private class OpenSnapshotSuccessListener(private val result: Ref.ObjectRef<String>) :
        OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> {
        override fun onSuccess(o: SnapshotsClient.DataOrConflict<Snapshot>) {
            readSnapshotData(o)
        }

        private fun readSnapshotData(snapshotResult: SnapshotsClient.DataOrConflict<Snapshot>) {
            val snapshot: Snapshot? = snapshotResult.data

            // A null snapshot is only logged; the safe calls below then leave an empty string.
            if (snapshot == null) ActivityHolder.log(
                TAG,
                "Snapshot is null"
            )

            try {
                val byteArray = snapshot?.snapshotContents?.readFully()
                // The bytes are decoded as UTF-8, so the bytes 0x68 0x69 become "hi".
                result.element = if (byteArray != null) String(byteArray, Charsets.UTF_8) else ""
                ActivityHolder.log(
                    TAG,
                    "Data loaded successfully: ${result.element}"
                )
            } catch (e: Exception) {
                // On a read error the holder keeps its earlier empty string.
                ActivityHolder.log(TAG, "Error while reading Snapshot: $e")
            }
        }
    }
    //#endregion
}
