/*
 * Completes a commit task from the service's reply. A non-zero status fails the task with that
 * code; otherwise the first metadata row becomes the result, or null when there are no rows. The
 * DataHolder is closed on each path, directly on failure and through the SnapshotBuffer otherwise.
 */
package games.snapshot;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import gamescommon.TaskErrors;
import snapshotdata.SnapshotBuffer;
import snapshotdata.SnapshotMetadataHolder;

final class SnapshotLoadCallback extends SnapshotCallbacks {
    private final TaskCompletionSource task;

    SnapshotLoadCallback(TaskCompletionSource taskCompletionSource) {
        this.task = taskCompletionSource;
    }

    @Override
    public final void onSnapshotCommitted(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        // With a failing status no buffer takes ownership, so the holder is closed here.
        if (statusCode != 0) {
            TaskErrors.setStatusException(this.task, statusCode);
            dataHolder.close();
            return;
        }
        SnapshotBuffer snapshotBuffer = new SnapshotBuffer(dataHolder);
        SnapshotMetadataHolder snapshotMetadataHolder;
        try {
            // An empty buffer yields a null result rather than an error.
            if (snapshotBuffer.getCount() > 0) {
                snapshotMetadataHolder = new SnapshotMetadataHolder(snapshotBuffer.get(0));
            } else {
                snapshotMetadataHolder = null;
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
        this.task.setResult(snapshotMetadataHolder);
    }
}
