package ir.metrix.analytics;

import android.util.Log;
import ir.metrix.analytics.messaging.RevenueCurrency;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Metrix analytics (it starts itself from the manifest's meta-data). There is no
 * Metrix backend: each event and revenue it is given is written to the log under the tag
 * "MetrixAnalytics".
 */
public final class MetrixAnalytics {
	private static final String TAG = "MetrixAnalytics";

	private MetrixAnalytics() {
	}

	public static void newEvent(String slug, Map<String, String> attributes) {
		Log.i(TAG, "newEvent " + slug + " " + new TreeMap<>(attributes));
	}

	public static void newRevenue(String slug, double amount, RevenueCurrency currency) {
		Log.i(TAG, "newRevenue " + slug + " " + amount + " " + currency);
	}
}
