package com.google.android.gms.common.data;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Play services' DataHolder: a status code and the rows a service call returned. */
public final class DataHolder {
	private final int statusCode;
	private final List<Object> rows;
	private boolean closed;

	public DataHolder(int statusCode, Object... rows) {
		this.statusCode = statusCode;
		this.rows = Arrays.asList(rows);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getCount() {
		return closed ? 0 : rows.size();
	}

	public Object getRow(int position) {
		if (closed) {
			throw new IllegalStateException("DataHolder is closed");
		}
		return rows.get(position);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
	}
}
