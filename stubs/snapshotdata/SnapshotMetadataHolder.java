package snapshotdata;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

/** Stand-in for Play Games' SnapshotMetadataEntity: a frozen copy of a snapshot's metadata. */
public final class SnapshotMetadataHolder implements SnapshotMetadata {
	private final String snapshotId;
	private final String description;
	private final long lastModifiedTimestamp;

	/**
	 * Unlike the real entity, this keeps only the id, description and last-modified time.
	 */
	public SnapshotMetadataHolder(SnapshotMetadata metadata) {
		this(metadata.getSnapshotId(), metadata.getDescription(), metadata.getLastModifiedTimestamp());
	}

	public SnapshotMetadataHolder(String snapshotId, String description, long lastModifiedTimestamp) {
		this.snapshotId = snapshotId;
		this.description = description;
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	@Override
	public String getSnapshotId() {
		return snapshotId;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}
}
