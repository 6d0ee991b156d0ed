/*
 * Performs one Play Games saved-game write each time the service is started. It reads data,
 * fileName and description from the intent, opens the named snapshot for the last signed-in
 * account, settles any conflicts and commits the new bytes. Control flows from onStartCommand to
 * openSnapshot to resolveSnapshot. resolveSnapshot either saves, or asks the client to resolve a
 * conflict and comes back to itself through SnapshotRetryContinuation, up to maxTries rounds.
 * Every ending reports "true" or "false" to Unity through sendSaveResult and calls stopSelf.
 */
package com.milafen.plankton.playservices

import android.content.Intent
import android.os.IBinder
import com.milafen.plankton.analytics.PlanktonAnalytics2
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import common.ActivityHolder
import javax.inject.Inject

class SavingService : InjectedService() {

    companion object {
        private const val TAG = "PlanktonSavingService"
    }

    @Inject lateinit var planktonAnalytics: PlanktonAnalytics2

    /**
     * The service is only started, never bound, so binding returns null.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logDebug(TAG, "Service destroyed!")
    }

    /**
     * Limit on conflict-resolution rounds, which SnapshotRetryContinuation reads through its
     * service reference.
     */
    private val maxTries = 10

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing or non-string extra makes these casts throw before any save begins; a null
        // current activity below also throws.
        val data = intent.extras?.get("data") as String
        val fileName = intent.extras?.get("fileName") as String
        val description = intent.extras?.get("description") as String

        val activity = ActivityHolder.Instance.currentActivity()!!
        // Only the last signed-in account is used, and nothing here signs the user in, so a null
        // account fails at once.
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null) {
            try {
                val saveGameEntity = SaveGameEntity(fileName, data, description)
                openSnapshot(account, saveGameEntity)
                // Returns without reporting, because the result is sent later from the snapshot
                // callbacks, which also call stopSelf.
                return START_STICKY_COMPATIBILITY
            } catch (e: Exception) {
                // Catches only exceptions thrown while starting the open and then falls through to
                // the failure report; failures inside the async callbacks are handled where they
                // occur.
                ActivityHolder.Instance.logInfo(TAG, "Error while performing save operation $e")
            }
        } else {
            ActivityHolder.Instance.logInfo(TAG, "User not signed in.")
        }
        reportFailureAndStop()
        return START_STICKY_COMPATIBILITY
    }

    /**
     * Shared failure exit: Unity receives "false" and the service stops.
     */
    private fun reportFailureAndStop() {
        UnityMessenger.GameEvents.sendSaveResult("false")
        stopSelf()
    }

    private fun openSnapshot(account: GoogleSignInAccount, snapshotEntity: SaveGameEntity) {
        val snapshotsClient = Games.getSnapshotsClient(PlanktonApplication.instance, account)

        // Passing true lets open create the snapshot when no save with this name exists.
        snapshotsClient.open(snapshotEntity.fileName, true)
            .addOnFailureListener { exception ->
                ActivityHolder.Instance.logInfo(TAG, "Snapshot client failed to open: $exception")
                reportFailureAndStop()
            }.addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                val result: SnapshotsClient.DataOrConflict<Snapshot>
                try {
                    result = task.getResult(ApiException::class.java)
                } catch (e: ApiException) {
                    e.printStackTrace()
                    reportFailureAndStop()
                    return@addOnCompleteListener
                }
                // The first pass starts with zero conflict rounds.
                resolveSnapshot(result, snapshotsClient, account, snapshotEntity, 0)
            }
    }

    private fun saveData(account: GoogleSignInAccount, snapshot: Snapshot, snapshotEntity: SaveGameEntity) {
        // this is a snapshot that was opened and does exist
        val data: ByteArray = snapshotEntity.data.toByteArray()
        commitSnapshot(account, snapshot, data, snapshotEntity.description).addOnCompleteListener { saveTask ->
            if (saveTask.isSuccessful) {
                ActivityHolder.Instance.logInfo(TAG, "Game saved successfully.")
                UnityMessenger.GameEvents.sendSaveResult("true")
            } else {
                ActivityHolder.Instance.logInfo(TAG, "Failed to save game: " + saveTask.exception)
                UnityMessenger.GameEvents.sendSaveResult("false")
            }
            stopSelf()
        }
    }

    private fun commitSnapshot(account: GoogleSignInAccount, snapshot: Snapshot, data: ByteArray, desc: String): Task<SnapshotMetadata> {
        // Set the data payload for the snapshot
        snapshot.snapshotContents.writeBytes(data)
        // Create the change operation
        val metadataChange =
            SnapshotMetadataChange.Builder().setDescription(desc).build()
        // A fresh SnapshotsClient is obtained for the same account instead of reusing the one from
        // openSnapshot.
        val snapshotsClient = Games.getSnapshotsClient(PlanktonApplication.instance, account)
        // Commit the operation
        return snapshotsClient.commitAndClose(snapshot, metadataChange)
    }

    private fun resolveSnapshot(result: SnapshotsClient.DataOrConflict<Snapshot>, snapshotsClient: SnapshotsClient, account: GoogleSignInAccount, snapshotEntity: SaveGameEntity, conflictTries: Int) {
        // conflict is also checked for null, so a conflict flag without a conflict object goes to
        // the no-conflict branch.
        if (result.isConflict && result.conflict != null) {
            // At this point, there is a conflict. There must be a resolution strategy,
            // which could involve asking the user what to do.
            LogHelper.logDebug(TAG, "Conflict in opening snapshot!")
            var snapshot = result.conflict!!.snapshot
            // The copy with the later lastModifiedTimestamp wins. For example, with stamps 2000
            // and 3000 the conflicting copy at 3000 is chosen, and on a tie the conflict's own
            // snapshot is kept. The winner's contents are replaced later by saveData.
            if (result.conflict!!.conflictingSnapshot.metadata.lastModifiedTimestamp > snapshot.metadata.lastModifiedTimestamp) {
                // Determine how to resolve the conflict
                snapshot = result.conflict!!.conflictingSnapshot
            }
            // Resolving can produce another conflict, so the continuation feeds the new result
            // back into resolveSnapshot.
            snapshotsClient.resolveConflict(result.conflict!!.conflictId, snapshot).continueWithTask(
                SnapshotRetryContinuation(conflictTries, this, snapshotsClient, account, snapshotEntity)
            )
        } else {
            // There was no conflict. Your code can now use the snapshot.
            LogHelper.logDebug(TAG, "Processing snapshot data...")
            val snapshot = result.data
            if (snapshot != null) {
                saveData(account, snapshot, snapshotEntity)
            }
        }
    }

    /**
     * Carries the round count and save context from one resolveConflict call to the next; then
     * receives each resolveConflict task.
     */
    class SnapshotRetryContinuation(
        private val conflictTries: Int,
        private val service: SavingService,
        private val snapshotsClient: SnapshotsClient,
        private val account: GoogleSignInAccount,
        private val snapshotEntity: SaveGameEntity
    ) : Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {

        @Throws(Exception::class)
        override fun then(task: Task<SnapshotsClient.DataOrConflict<Snapshot>>): Task<SnapshotsClient.DataOrConflict<Snapshot>>? {
            var result: SnapshotsClient.DataOrConflict<Snapshot>
            if (!task.isSuccessful) {
                // The conflict could not be resolved, so the save has failed
                service.reportFailureAndStop()
            } else if (conflictTries < service.maxTries) {
                // Try again
                result = task.result
                service.resolveSnapshot(result, snapshotsClient, account, snapshotEntity, conflictTries + 1)
            } else {
                // Handle the lack of resolution
                LogHelper.logDebug(TAG, "Save conflict after $conflictTries tries.")
                service.reportFailureAndStop()
            }
            // Returns the incoming task unchanged; the work happens in the calls above, not in the
            // returned chain.
            return task
        }
    }
}
