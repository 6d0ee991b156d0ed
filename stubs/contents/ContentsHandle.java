package contents;

/** Stand-in for Play services' (drive) Contents, which Play Games snapshots use: the bytes of an open snapshot. */
public final class ContentsHandle {
	private byte[] data;

	public ContentsHandle(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data.clone();
	}

	public void setData(byte[] data) {
		this.data = data.clone();
	}
}
