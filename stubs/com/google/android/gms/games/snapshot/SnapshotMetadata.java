package com.google.android.gms.games.snapshot;

/** Stand-in for Play Games' SnapshotMetadata: a saved game's id and when it was last changed. */
public interface SnapshotMetadata {
	String getSnapshotId();

	String getDescription();

	long getLastModifiedTimestamp();
}
