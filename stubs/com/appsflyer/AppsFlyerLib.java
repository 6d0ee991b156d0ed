/*
 * The conversion listener given to init is dropped and never called, so unlike AppsFlyer no
 * attribution or deep-link data ever arrives.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib. There is no AppsFlyer backend: the launch and each event
 * are written to the log under the tag "AppsFlyerLib". start() answers its listener on the main
 * looper: onSuccess once init() gave a dev key, else onError. The AppsFlyer id is made once per
 * install ("millis-random") and kept in the app's preferences.
 */
public final class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";
	private static final String PREFS = "appsflyer-data";
	private static final String UID_KEY = "AF_INSTALLATION";
	private static AppsFlyerLib instance;
	private String devKey;

	private AppsFlyerLib() {
	}

	public static synchronized AppsFlyerLib getInstance() {
		if (instance == null) {
			instance = new AppsFlyerLib();
		}
		return instance;
	}

	public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
		devKey = key;
		return this;
	}

	public void start(Context context, String key, AppsFlyerRequestListener listener) {
		String startKey = key != null ? key : devKey;
		boolean started = startKey != null && !startKey.isEmpty();
		if (started) {
			Log.i(TAG, "start uid=" + getAppsFlyerUID(context));
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> {
				if (started) {
					listener.onSuccess();
				} else {
					listener.onError(1, "No dev key");
				}
			});
		}
	}

	public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "logEvent " + eventName + " " + new TreeMap<>(eventValues));
	}

	public synchronized String getAppsFlyerUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uid = prefs.getString(UID_KEY, null);
		if (uid == null) {
			uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
			prefs.edit().putString(UID_KEY, uid).apply();
		}
		return uid;
	}
}
