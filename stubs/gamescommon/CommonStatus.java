package gamescommon;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play Games' common status helper: a Status for a status code. */
public final class CommonStatus {
	private CommonStatus() {
	}

	public static Status forStatusCode(int statusCode) {
		return StatusFactory.create(statusCode);
	}
}
