package com.google.android.gms.common.data;

import java.io.File;

/** Stand-in for Play services' BitmapTeleporter (a cover image sent to the service): only its temp folder. */
public final class BitmapTeleporter {
	private File tempDir;

	public void setTempDir(File tempDir) {
		this.tempDir = tempDir;
	}

	public File getTempDir() {
		return tempDir;
	}
}
