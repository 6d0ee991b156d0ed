package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.BitmapTeleporter;

/** Stand-in for Play Games' SnapshotMetadataChange: the metadata to set when a snapshot is committed. */
public abstract class SnapshotMetadataChange {
	public abstract String getDescription();

	public abstract BitmapTeleporter zza();

	public static final class Builder {
		private String description;

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChangeEntity(description);
		}
	}
}
