package com.google.firebase.remoteconfig;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig. There is no Remote Config backend:
 * a fetch succeeds with nothing new, so the values are the in-app defaults it was given
 * (setDefaultsAsync); an unknown key reads as "". The settings it is given are kept and logged
 * (tag "FirebaseRemoteConfig").
 */
public final class FirebaseRemoteConfig {
	private static final String TAG = "FirebaseRemoteConfig";
	private static FirebaseRemoteConfig instance;
	private final Map<String, String> values = new HashMap<>();
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	private FirebaseRemoteConfig() {
	}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
		values.clear();
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			values.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return Tasks.forResult(null);
	}

	public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
		Log.i(TAG, "setConfigSettings minimumFetchIntervalInSeconds=" + settings.getMinimumFetchIntervalInSeconds());
		return Tasks.forResult(null);
	}

	/** Completes with false: no fetched config was newer than the active one. */
	public Task<Boolean> fetchAndActivate() {
		Log.i(TAG, "fetchAndActivate minimumFetchIntervalInSeconds=" + settings.getMinimumFetchIntervalInSeconds());
		// The minimum fetch interval is only logged here; Remote Config skips a fetch made sooner
		// than it.
		return Tasks.forResult(false);
	}

	public synchronized FirebaseRemoteConfigValue getValue(String key) {
		String value = values.containsKey(key) ? values.get(key) : "";
		return () -> value;
	}

	public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
		Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
		for (String key : values.keySet()) {
			all.put(key, getValue(key));
		}
		return all;
	}
}
