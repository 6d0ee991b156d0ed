/*
 * Completes an open or conflict-resolution task from the service's reply, turning DataHolder rows
 * and contents handles into SnapshotsClient.DataOrConflict values. An opened snapshot pairs row 0
 * with its contents. A conflict pairs row 0 and row 1 with their two contents handles and adds the
 * resolution handle. Both paths wrap the holder in a SnapshotBuffer and close it. If building the
 * result throws, the error is rethrown with any close failure attached through
 * SuppressedExceptions.
 */
package games.snapshot;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.TaskCompletionSource;

import contents.ContentsHandle;
import gamescommon.CommonStatus;
import gamescommon.TaskErrors;
import snapshotdata.ContentsCallbackAdapter;
import snapshotdata.SnapshotAndContents;
import snapshotdata.SnapshotBuffer;
import snapshotdata.SnapshotMetadataHolder;

final class SnapshotOpenCallback extends SnapshotCallbacks {
    private final TaskCompletionSource task;

    SnapshotOpenCallback(TaskCompletionSource taskCompletionSource) {
        this.task = taskCompletionSource;
    }

    @Override
    public final void onSnapshotConflict(DataHolder dataHolder, String conflictId, ContentsHandle contents, ContentsHandle conflictingContents, ContentsHandle resolutionContents) {
        SnapshotBuffer snapshotBuffer = new SnapshotBuffer(dataHolder);
        SnapshotAndContents snapshot = null;
        SnapshotAndContents conflictingSnapshot = null;
        try {
            // A usable conflict needs at least two rows, a conflict id and resolution contents.
            // For example, one row or a null conflictId completes the task with null instead.
            if (snapshotBuffer.getCount() >= 2 && conflictId != null && resolutionContents != null) {
                // Row 0 with contents is one side of the conflict; row 1 with conflictingContents
                // is the other.
                snapshot = new SnapshotAndContents(new SnapshotMetadataHolder(snapshotBuffer.get(0)), new ContentsCallbackAdapter(contents));
                conflictingSnapshot = new SnapshotAndContents(new SnapshotMetadataHolder(snapshotBuffer.get(1)), new ContentsCallbackAdapter(conflictingContents));
            } else {
                this.task.setResult(null);
            }
        }
        catch (Throwable error) {
            try {
                snapshotBuffer.close();
            }
            catch (Throwable closeError) {
                SuppressedExceptions.addSuppressed(error, closeError);
            }
            throw error;
        }
        snapshotBuffer.close();
        // No conflict data: the result was already set to null above
        if (snapshot == null) {
            return;
        }
        SnapshotsClient.SnapshotConflict conflict = new SnapshotsClient.SnapshotConflict(snapshot, conflictId, conflictingSnapshot, new ContentsCallbackAdapter(resolutionContents));
        // The data half is null, which marks the result as a conflict.
        this.task.setResult(new SnapshotsClient.DataOrConflict<>(null, conflict));
    }

    @Override
    public final void onSnapshotOpened(DataHolder dataHolder, ContentsHandle contents) {
        // The status is read before the holder is wrapped, and the rows are read whatever the
        // status is, so metadata is still available for the 4002 case below.
        int statusCode = dataHolder.getStatusCode();
        SnapshotBuffer snapshotBuffer = new SnapshotBuffer(dataHolder);
        SnapshotAndContents snapshot;
        try {
            if (snapshotBuffer.getCount() > 0) {
                snapshot = new SnapshotAndContents(new SnapshotMetadataHolder(snapshotBuffer.get(0)), new ContentsCallbackAdapter(contents));
            } else {
                snapshot = null;
            }
        }
        catch (Throwable error) {
            try {
                snapshotBuffer.close();
            }
            catch (Throwable closeError) {
                SuppressedExceptions.addSuppressed(error, closeError);
            }
            throw error;
        }
        snapshotBuffer.close();
        // Success completes the task even when the buffer was empty; in that case the data is
        // null.
        if (statusCode == 0) {
            this.task.setResult(new SnapshotsClient.DataOrConflict<>(snapshot, null));
            return;
        }
        // Contents unavailable: still report the metadata that was loaded
        if (statusCode == 4002 && snapshot != null && snapshot.getMetadata() != null) {
            Status status = CommonStatus.forStatusCode(4002);
            SnapshotMetadata metadata = snapshot.getMetadata();
            this.task.setException(new SnapshotsClient.SnapshotContentUnavailableApiException(status, metadata));
            return;
        }
        // Any other failing status, including 4002 without metadata, fails the task with its code.
        TaskErrors.setStatusException(this.task, statusCode);
    }
}
