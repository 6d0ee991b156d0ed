package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.yandex.metrica.profile.UserProfile;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for AppMetrica (Yandex Metrica). There is no AppMetrica backend: activation, the
 * profile and each report are written to the log under the tag "YandexMetrica". The device id is
 * made once per install after activation and kept in the app's preferences; a request answers on
 * the main looper, with an error before activation.
 */
public final class YandexMetrica {
	private static final String TAG = "YandexMetrica";
	private static Context context;

	private YandexMetrica() {
	}

	public static synchronized void activate(Context appContext, YandexMetricaConfig config) {
		context = appContext.getApplicationContext();
		Log.i(TAG, "activate apiKey=" + config.apiKey + " appVersion=" + config.appVersion + " sessionTimeout="
				+ config.sessionTimeout + " firstActivationAsUpdate=" + config.firstActivationAsUpdate);
	}

	public static void setUserProfileID(String profileId) {
		Log.i(TAG, "setUserProfileID " + profileId);
	}

	/**
	 * Ignores the application; AppMetrica registers activity lifecycle callbacks on it to track
	 * sessions.
	 */
	public static void enableActivityAutoTracking(Application application) {
		Log.i(TAG, "enableActivityAutoTracking");
	}

	public static void requestAppMetricaDeviceID(AppMetricaDeviceIDListener listener) {
		Context activated;
		synchronized (YandexMetrica.class) {
			activated = context;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (activated == null) {
				listener.onError(AppMetricaDeviceIDListener.Reason.UNKNOWN);
				return;
			}
			SharedPreferences prefs = activated.getSharedPreferences("appmetrica", Context.MODE_PRIVATE);
			String deviceId = prefs.getString("device_id", null);
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("device_id", deviceId).apply();
			}
			listener.onLoaded(deviceId);
		});
	}

	public static void reportEvent(String eventName, Map<String, Object> attributes) {
		Log.i(TAG, "reportEvent " + eventName + " " + new TreeMap<>(attributes));
	}

	public static void reportUserProfile(UserProfile profile) {
		Log.i(TAG, "reportUserProfile " + profile.getUpdates());
	}

	/**
	 * Sends nothing; AppMetrica flushes its buffered events to its server here.
	 */
	public static void sendEventsBuffer() {
		Log.i(TAG, "sendEventsBuffer");
	}
}
