package gamescommon;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play Games' status helper: a Status for a games status code. */
public final class StatusFactory {
	private StatusFactory() {
	}

	public static Status create(int statusCode) {
		return new Status(statusCode);
	}
}
