package com.google.android.gms.games;

import android.os.RemoteException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import games.snapshot.GamesClientImpl;

/**
 * Stand-in for Play Games (v1) SnapshotsClient: saved games of one account. Each call hands on to
 * the account's connected GamesClientImpl, which asks Play services' games service
 * (GamesServiceHost here), and returns the task of the TaskCompletionSource it handed on.
 */
public class SnapshotsClient {
	public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
	private final GamesClientImpl client;

	SnapshotsClient(GamesClientImpl client) {
		this.client = client;
	}

	public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
		return open(fileName, createIfNotFound, RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
	}

	public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
		TaskCompletionSource<DataOrConflict<Snapshot>> source = new TaskCompletionSource<>();
		return call(source, () -> client.loadSnapshots(source, fileName, createIfNotFound, conflictPolicy));
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		TaskCompletionSource<SnapshotMetadata> source = new TaskCompletionSource<>();
		return call(source, () -> client.commitSnapshot(source, snapshot, change));
	}

	/** Closes the snapshot unchanged, so it can be opened again. */
	public Task<Void> discardAndClose(Snapshot snapshot) {
		SnapshotContents contents = snapshot.getSnapshotContents();
		Preconditions.checkState(!contents.isClosed(), "Snapshot already closed");
		contents.getContents().close();
		contents.markClosed();
		return Tasks.forResult(null);
	}

	public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
		TaskCompletionSource<DataOrConflict<Snapshot>> source = new TaskCompletionSource<>();
		return call(source, () -> client.resolveConflict(source, conflictId, snapshot.getMetadata().getSnapshotId(),
				new SnapshotMetadataChange.Builder().build(), snapshot.getSnapshotContents()));
	}

	private interface ServiceCall {
		void run() throws RemoteException;
	}

	/** A call the service can't be reached for fails its task. */
	private static <T> Task<T> call(TaskCompletionSource<T> source, ServiceCall call) {
		try {
			call.run();
		} catch (RemoteException e) {
			source.setException(e);
		}
		return source.getTask();
	}

	/** The result of an open: the snapshot, or a conflict to resolve. */
	public static final class DataOrConflict<T> {
		private final T data;
		private final SnapshotConflict conflict;

		public DataOrConflict(T data, SnapshotConflict conflict) {
			this.data = data;
			this.conflict = conflict;
		}

		public boolean isConflict() {
			return conflict != null;
		}

		public SnapshotConflict getConflict() {
			return conflict;
		}

		public T getData() {
			return data;
		}
	}

	/** Two versions of one snapshot, and the contents to write the chosen resolution to. */
	public static final class SnapshotConflict {
		private final Snapshot snapshot;
		private final String conflictId;
		private final Snapshot conflictingSnapshot;
		private final SnapshotContents resolutionContents;

		public SnapshotConflict(Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot,
				SnapshotContents resolutionContents) {
			this.snapshot = snapshot;
			this.conflictId = conflictId;
			this.conflictingSnapshot = conflictingSnapshot;
			this.resolutionContents = resolutionContents;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public String getConflictId() {
			return conflictId;
		}

		public Snapshot getConflictingSnapshot() {
			return conflictingSnapshot;
		}

		public SnapshotContents getResolutionSnapshotContents() {
			return resolutionContents;
		}
	}

	/** An open whose metadata loaded but whose contents could not be. */
	public static final class SnapshotContentUnavailableApiException extends ApiException {
		private final SnapshotMetadata metadata;

		public SnapshotContentUnavailableApiException(Status status, SnapshotMetadata metadata) {
			super(status);
			this.metadata = metadata;
		}

		public SnapshotMetadata getSnapshotMetadata() {
			return metadata;
		}
	}
}
