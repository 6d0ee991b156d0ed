package com.google.android.gms.games.snapshot;

import contents.ContentsHandle;
import java.io.IOException;

/** Stand-in for Play Games' SnapshotContents: the bytes of an open snapshot, writable until it is closed. */
public interface SnapshotContents {
	byte[] readFully() throws IOException;

	boolean writeBytes(byte[] content);

	boolean isClosed();

	ContentsHandle getContents();

	void markClosed();
}
