package com.google.android.gms.games;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import contents.ContentsHandle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Pattern;
import snapshotdata.ContentsCallbackAdapter;
import snapshotdata.SnapshotAndContents;
import snapshotdata.SnapshotMetadataHolder;

/**
 * Stand-in for Play Games (v1) SnapshotsClient: saved games of one account, kept in files under
 * filesDir/games_snapshots/(account id)/ (name.bin with the bytes, name.meta with description and
 * time), so a committed snapshot opens again later. With one store there are no conflicts.
 */
public class SnapshotsClient {
	public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9._~-]{1,100}");
	private final File dir;

	SnapshotsClient(Context context, GoogleSignInAccount account) {
		dir = new File(new File(context.getFilesDir(), "games_snapshots"), account.getId());
	}

	public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
		return open(fileName, createIfNotFound, RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
	}

	public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
		if (fileName == null || !NAME.matcher(fileName).matches()) {
			return Tasks.forException(new ApiException(new Status(10, "Invalid snapshot name: " + fileName)));
		}
		File data = new File(dir, fileName + ".bin");
		if (!data.isFile() && !createIfNotFound) {
			return Tasks.forException(new ApiException(new Status(4000, "Snapshot not found: " + fileName)));
		}
		try {
			byte[] bytes = data.isFile() ? Files.readAllBytes(data.toPath()) : new byte[0];
			Properties meta = readMeta(fileName);
			SnapshotMetadata metadata = new SnapshotMetadataHolder(fileName, meta.getProperty("description", ""),
					Long.parseLong(meta.getProperty("lastModified", "0")));
			return Tasks.forResult(new DataOrConflict<>(
					new SnapshotAndContents(metadata, new ContentsCallbackAdapter(new ContentsHandle(bytes))), null));
		} catch (IOException | NumberFormatException e) {
			return Tasks.forException(new ApiException(new Status(8, e.toString())));
		}
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		SnapshotContents contents = snapshot.getSnapshotContents();
		if (contents.isClosed()) {
			return Tasks.forException(new IllegalStateException("Snapshot already closed"));
		}
		String name = snapshot.getMetadata().getSnapshotId();
		byte[] bytes = contents.getContents().getData();
		contents.markClosed();
		String description = change.getDescription() != null ? change.getDescription()
				: snapshot.getMetadata().getDescription();
		long now = System.currentTimeMillis();
		Properties meta = new Properties();
		meta.setProperty("description", description == null ? "" : description);
		meta.setProperty("lastModified", String.valueOf(now));
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("Cannot create " + dir);
			}
			Files.write(new File(dir, name + ".bin").toPath(), bytes);
			try (OutputStream out = new FileOutputStream(new File(dir, name + ".meta"))) {
				meta.store(out, null);
			}
		} catch (IOException e) {
			return Tasks.forException(new ApiException(new Status(8, e.toString())));
		}
		return Tasks.forResult(new SnapshotMetadataHolder(name, description, now));
	}

	public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
		String name = snapshot.getMetadata().getSnapshotId();
		return commitAndClose(snapshot, new SnapshotMetadataChange.Builder().build())
				.continueWithTask(task -> task.isSuccessful() ? open(name, true)
						: Tasks.<DataOrConflict<Snapshot>>forException(task.getException()));
	}

	private Properties readMeta(String name) throws IOException {
		Properties meta = new Properties();
		File file = new File(dir, name + ".meta");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				meta.load(in);
			}
		}
		return meta;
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
