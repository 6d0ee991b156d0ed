package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;
import java.util.TreeSet;

/**
 * Stand-in for Firebase Analytics' FirebaseAnalytics: there is no backend, so each event and user
 * property it is given is written to the log under the tag "FirebaseAnalytics".
 */
public final class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	/**
	 * Takes no Context here, unlike Firebase's getInstance(Context).
	 */
	public static synchronized FirebaseAnalytics getInstance() {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder("logEvent ").append(name).append(" {");
		if (params != null) {
			String separator = "";
			for (String key : new TreeSet<>(params.keySet())) {
				text.append(separator).append(key).append('=').append(params.get(key));
				separator = ", ";
			}
		}
		Log.i(TAG, text.append('}').toString());
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "setUserProperty " + name + "=" + value);
	}
}
