/*
 * Once markClosed drops the handle, reads throw IOException and writes return false, where Play
 * Games throws IllegalStateException.
 */
package snapshotdata;

import com.google.android.gms.games.snapshot.SnapshotContents;
import contents.ContentsHandle;
import java.io.IOException;

/** Stand-in for Play Games' SnapshotContentsEntity: snapshot contents over a ContentsHandle, closed once committed. */
public final class ContentsCallbackAdapter implements SnapshotContents {
	private ContentsHandle contents;

	public ContentsCallbackAdapter(ContentsHandle contents) {
		this.contents = contents;
	}

	@Override
	public byte[] readFully() throws IOException {
		if (isClosed()) {
			throw new IOException("Snapshot contents are closed");
		}
		return contents.getData();
	}

	@Override
	public boolean writeBytes(byte[] content) {
		if (isClosed()) {
			return false;
		}
		contents.setData(content);
		return true;
	}

	@Override
	public boolean isClosed() {
		return contents == null;
	}

	@Override
	public ContentsHandle getContents() {
		return contents;
	}

	@Override
	public void markClosed() {
		contents = null;
	}
}
