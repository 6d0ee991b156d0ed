package gamesinternal;

import android.util.Log;

/** Stand-in for Play Games' logger: writes to android.util.Log. */
public final class GamesLogger {
	private GamesLogger() {
	}

	public static void logMessage(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logError(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}
}
