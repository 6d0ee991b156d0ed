package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player (the host engine is not rebuilt): each message the library sends to
 * the game is written to the log under the tag "Unity", where a run prints it and a test reads it.
 */
public final class UnityPlayer {
	public static final String TAG = "Unity";

	private UnityPlayer() {
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i(TAG, gameObject + "." + methodName + " " + message);
	}
}
