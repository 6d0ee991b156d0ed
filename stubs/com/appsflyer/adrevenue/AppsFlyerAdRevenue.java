/*
 * The builder drops its application and the connector holds nothing, so initialize does no more
 * than switch the logging on.
 */
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import java.util.Currency;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for AppsFlyer's ad revenue connector: once initialized, each ad revenue it is given is
 * written to the log under the tag "AppsFlyerAdRevenue"; before that it is dropped with a warning.
 */
public final class AppsFlyerAdRevenue {
	private static final String TAG = "AppsFlyerAdRevenue";
	private static AppsFlyerAdRevenue instance;

	private AppsFlyerAdRevenue() {
	}

	public static synchronized void initialize(AppsFlyerAdRevenue adRevenue) {
		instance = adRevenue;
	}

	public static synchronized void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
			Currency currency, Double revenue, Map<String, String> additionalParameters) {
		if (instance == null) {
			Log.w(TAG, "logAdRevenue dropped: not initialized");
			return;
		}
		Log.i(TAG, "logAdRevenue " + monetizationNetwork + " " + mediationNetwork + " " + revenue + " "
				+ currency.getCurrencyCode() + " " + new TreeMap<>(additionalParameters));
	}

	public static final class Builder {
		public Builder(Application application) {
		}

		public AppsFlyerAdRevenue build() {
			return new AppsFlyerAdRevenue();
		}
	}
}
