package com.google.android.gms.games.snapshot;

/** Stand-in for Play Games' Snapshot: a saved game's metadata and contents. */
public interface Snapshot {
	SnapshotMetadata getMetadata();

	SnapshotContents getSnapshotContents();
}
