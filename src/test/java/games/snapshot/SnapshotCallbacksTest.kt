/*
 * Feeds SnapshotOpenCallback and SnapshotLoadCallback the raw answers a games service can send: a
 * DataHolder with a status code and metadata rows, plus ContentsHandle contents. It then checks
 * the Task that each callback completes through the TaskCompletionSource it was given. Open
 * answers become a snapshot, a failure carrying metadata, a plain ApiException, a conflict, or a
 * null result. A commit answer becomes an ApiException, and the callbacks close the holders they
 * read.
 */
package games.snapshot

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.tasks.TaskCompletionSource
import contents.ContentsHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import snapshotdata.SnapshotMetadataHolder

/**
 * The games service's answers that saving and loading never get (the service stand-in has one store:
 * no conflicts, no failed commits), as the callbacks turn them into results.
 */
@RunWith(RobolectricTestRunner::class)
class SnapshotCallbacksTest {
    /**
     * Both rows use slot1 but have different descriptions and timestamps, so an assertion on 1,000
     * or 2,000 shows which row a result came from.
     */
    private val saved = SnapshotMetadataHolder("slot1", "level 3", 1_000L)
    private val other = SnapshotMetadataHolder("slot1", "level 4", 2_000L)

    /**
     * Opens with the given status and rows and fixed contents, and returns the task that the
     * callback has already completed.
     */
    private fun opened(status: Int, vararg rows: SnapshotMetadata) =
        TaskCompletionSource<SnapshotsClient.DataOrConflict<Snapshot>>().also {
            SnapshotOpenCallback(it).onSnapshotOpened(DataHolder(status, *rows), ContentsHandle("data".toByteArray()))
        }.task

    @Test
    fun openWithoutContentsKeepsTheMetadata() {
        // Contents unavailable keeps the metadata; without metadata it fails with its code.
        val unavailable = opened(4002, saved).exception as SnapshotsClient.SnapshotContentUnavailableApiException
        assertEquals(1_000L, unavailable.snapshotMetadata.lastModifiedTimestamp)
        assertEquals(4002, (opened(4002).exception as ApiException).statusCode)
        // A success with no metadata gives no snapshot.
        assertNull(opened(0).result.data)
    }

    @Test
    fun conflictNeedsBothSnapshotsAndResolutionContents() {
        val source = TaskCompletionSource<SnapshotsClient.DataOrConflict<Snapshot>>()
        val holder = DataHolder(0, saved, other)
        SnapshotOpenCallback(source).onSnapshotConflict(holder, "conflict-1",
            ContentsHandle(byteArrayOf(1)), ContentsHandle(byteArrayOf(2)), ContentsHandle(byteArrayOf()))
        val result = source.task.result
        assertTrue(result.isConflict)
        assertEquals("conflict-1", result.conflict!!.conflictId)
        // 2,000 is the second row's timestamp, so the conflicting snapshot is built from the
        // second row of the holder.
        assertEquals(2_000L, result.conflict!!.conflictingSnapshot.metadata.lastModifiedTimestamp)
        // The callback closes the holder it was handed once it has read the rows.
        assertTrue(holder.isClosed)

        val incomplete = TaskCompletionSource<SnapshotsClient.DataOrConflict<Snapshot>>()
        // With only one row and no contents, no conflict can be built. The task still completes
        // successfully, with a null result rather than an exception.
        SnapshotOpenCallback(incomplete).onSnapshotConflict(DataHolder(0, saved), "conflict-2", null, null, null)
        assertNull(incomplete.task.result)
    }

    @Test
    fun failedCommitGivesTheStatus() {
        val failed = TaskCompletionSource<SnapshotMetadata>()
        val holder = DataHolder(4006)
        SnapshotLoadCallback(failed).onSnapshotCommitted(holder)
        // Status 4006 on a holder with no rows becomes the ApiException's status code, so the task
        // fails instead of giving null metadata.
        assertEquals(4006, (failed.task.exception as ApiException).statusCode)
        assertFalse(failed.task.isSuccessful)
        assertTrue(holder.isClosed)
    }
}
