package snapshotdata;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

/** Stand-in for Play Games' SnapshotEntity: a snapshot made of its metadata and its contents. */
public final class SnapshotAndContents implements Snapshot {
	private final SnapshotMetadata metadata;
	private final SnapshotContents contents;

	public SnapshotAndContents(SnapshotMetadata metadata, SnapshotContents contents) {
		this.metadata = metadata;
		this.contents = contents;
	}

	@Override
	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	@Override
	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
