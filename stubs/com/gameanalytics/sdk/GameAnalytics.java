package com.gameanalytics.sdk;

import android.content.Context;
import android.util.Log;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the GameAnalytics SDK. With no GameAnalytics backend no remote configs or A/B test
 * arrive, so those getters answer with the caller's default or "". Each configuration step and each
 * event after initialize is written to the log under the tag "GameAnalytics", an event with the
 * custom dimensions set at that time.
 */
public final class GameAnalytics {
	private static final String TAG = "GameAnalytics";
	private static final String[] dimensions = new String[3];
	private static boolean initialized;

	private GameAnalytics() {
	}

	private static void configure(String name, Object value) {
		Log.i(TAG, "configure " + name + "=" + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
	}

	/**
	 * Events are only written to the log, never queued or sent, while the real SDK batches them
	 * and sends them to GameAnalytics.
	 */
	private static synchronized void event(String kind, Object... parts) {
		if (!initialized) {
			Log.w(TAG, kind + " dropped: not initialized");
			return;
		}
		Log.i(TAG, kind + " " + Arrays.deepToString(parts) + " dimensions=" + Arrays.toString(dimensions));
	}

	public static void setEnabledInfoLog(boolean enabled) {
		configure("infoLog", enabled);
	}

	public static void setEnabledVerboseLog(boolean enabled) {
		configure("verboseLog", enabled);
	}

	public static void configureAvailableResourceCurrencies(String... currencies) {
		configure("resourceCurrencies", currencies);
	}

	public static void configureAvailableResourceItemTypes(String... itemTypes) {
		configure("resourceItemTypes", itemTypes);
	}

	public static void configureAvailableCustomDimensions01(String... values) {
		configure("customDimensions01", values);
	}

	public static void configureAvailableCustomDimensions02(String... values) {
		configure("customDimensions02", values);
	}

	public static void configureAvailableCustomDimensions03(String... values) {
		configure("customDimensions03", values);
	}

	public static void configureBuild(String build) {
		configure("build", build);
	}

	public static void configureUserId(String userId) {
		configure("userId", userId);
	}

	/**
	 * Only sets a flag, with no check of gameKey or secretKey, while the real SDK validates both
	 * keys and starts a session.
	 */
	public static synchronized void initialize(Context context, String gameKey, String secretKey) {
		initialized = true;
		Log.i(TAG, "initialize gameKey=" + gameKey + " context=" + context.getClass().getSimpleName());
	}

	/**
	 * Any value is kept, even one outside the configured custom dimensions, which the real SDK
	 * rejects.
	 */
	public static synchronized void setCustomDimension01(String value) {
		dimensions[0] = value;
	}

	public static synchronized void setCustomDimension02(String value) {
		dimensions[1] = value;
	}

	public static synchronized void setCustomDimension03(String value) {
		dimensions[2] = value;
	}

	/**
	 * Always false here, while the real SDK turns true once remote configs arrive from its
	 * backend.
	 */
	public static boolean isRemoteConfigsReady() {
		return false;
	}

	/**
	 * Always returns defaultValue, while the real SDK returns the fetched value for key when there
	 * is one.
	 */
	public static String getRemoteConfigsValueAsString(String key, String defaultValue) {
		return defaultValue;
	}

	/**
	 * Empty here, while the real SDK returns the test's id once the user is placed in an A/B test.
	 */
	public static String getABTestingId() {
		return "";
	}

	public static String getABTestingVariantId() {
		return "";
	}

	public static void addDesignEvent(String eventId) {
		event("designEvent", eventId);
	}

	public static void addDesignEvent(String eventId, String fields, boolean mergeFields) {
		event("designEvent", eventId, fields, mergeFields);
	}

	public static void addDesignEvent(String eventId, Map<String, Object> customFields) {
		event("designEvent", eventId, customFields);
	}

	public static void addDesignEvent(String eventId, float value) {
		event("designEvent", eventId, value);
	}

	public static void addDesignEvent(String eventId, float value, String fields, boolean mergeFields) {
		event("designEvent", eventId, value, fields, mergeFields);
	}

	public static void addErrorEvent(int severity, String message) {
		event("errorEvent", severity, message);
	}

	public static void addErrorEvent(int severity, String message, String fields, boolean mergeFields) {
		event("errorEvent", severity, message, fields, mergeFields);
	}

	public static void addAdEvent(int adAction, int adType, String adSdkName, String adPlacement) {
		event("adEvent", adAction, adType, adSdkName, adPlacement);
	}

	public static void addAdEvent(int adAction, int adType, String adSdkName, String adPlacement, String fields,
			boolean mergeFields) {
		event("adEvent", adAction, adType, adSdkName, adPlacement, fields, mergeFields);
	}

	public static void addResourceEvent(int flowType, String currency, float amount, String itemType, String itemId) {
		event("resourceEvent", flowType, currency, amount, itemType, itemId);
	}

	public static void addResourceEvent(int flowType, String currency, float amount, String itemType, String itemId,
			String fields, boolean mergeFields) {
		event("resourceEvent", flowType, currency, amount, itemType, itemId, fields, mergeFields);
	}

	public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) {
		event("businessEvent", currency, amount, itemType, itemId, cartType);
	}

	public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
			String fields, boolean mergeFields) {
		event("businessEvent", currency, amount, itemType, itemId, cartType, fields, mergeFields);
	}

	public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
			String receipt, String store, String signature) {
		event("businessEvent", currency, amount, itemType, itemId, cartType, receipt, store, signature);
	}

	public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
			String receipt, String store, String signature, String fields, boolean mergeFields) {
		event("businessEvent", currency, amount, itemType, itemId, cartType, receipt, store, signature, fields,
				mergeFields);
	}

	public static void addProgressionEvent(int status, String progression01, String progression02,
			String progression03) {
		event("progressionEvent", status, progression01, progression02, progression03);
	}

	public static void addProgressionEvent(int status, String progression01, String progression02,
			String progression03, String fields, boolean mergeFields) {
		event("progressionEvent", status, progression01, progression02, progression03, fields, mergeFields);
	}

	public static void addProgressionEvent(int status, String progression01, String progression02,
			String progression03, double score) {
		event("progressionEvent", status, progression01, progression02, progression03, score);
	}

	public static void addProgressionEvent(int status, String progression01, String progression02,
			String progression03, double score, String fields, boolean mergeFields) {
		event("progressionEvent", status, progression01, progression02, progression03, score, fields, mergeFields);
	}
}
