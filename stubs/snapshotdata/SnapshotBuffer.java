/*
 * Reads metadata via the holder's getRow, where Play Games wraps holder and position in a
 * SnapshotMetadataRef.
 */
package snapshotdata;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

/** Stand-in for Play Games' SnapshotMetadataBuffer: the snapshot metadata rows of a DataHolder. */
public final class SnapshotBuffer {
	private final DataHolder dataHolder;

	public SnapshotBuffer(DataHolder dataHolder) {
		this.dataHolder = dataHolder;
	}

	public int getCount() {
		return dataHolder == null ? 0 : dataHolder.getCount();
	}

	public SnapshotMetadata get(int position) {
		return (SnapshotMetadata) dataHolder.getRow(position);
	}

	public void close() {
		if (dataHolder != null) {
			dataHolder.close();
		}
	}
}
