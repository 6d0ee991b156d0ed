package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' BaseImplementation: only its ResultHolder, which receives a call's result. */
public final class BaseImplementation {
	private BaseImplementation() {
	}

	public interface ResultHolder<R> {
		void setResult(R result);

		void setFailedResult(Status status);
	}
}
