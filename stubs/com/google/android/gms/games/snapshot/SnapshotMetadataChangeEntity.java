package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.BitmapTeleporter;

/** Stand-in for Play Games' SnapshotMetadataChangeEntity: the change built by SnapshotMetadataChange.Builder. */
public final class SnapshotMetadataChangeEntity extends SnapshotMetadataChange {
	private final String description;

	SnapshotMetadataChangeEntity(String description) {
		this.description = description;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public BitmapTeleporter zza() {
		return null;
	}
}
