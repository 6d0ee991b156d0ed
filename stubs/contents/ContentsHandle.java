package contents;

/**
 * Stand-in for Play services' (drive) Contents, which Play Games snapshots use: the bytes of an open
 * snapshot, open until committed or closed unchanged.
 */
public final class ContentsHandle {
	private byte[] data;
	private boolean closed;

	public ContentsHandle(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data.clone();
	}

	public void setData(byte[] data) {
		this.data = data.clone();
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}
