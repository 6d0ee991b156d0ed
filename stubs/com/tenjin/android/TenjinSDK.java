package com.tenjin.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tenjin's TenjinSDK: one instance per API key. There is no Tenjin backend: a session
 * (connect), each ad impression and each transaction is written to the log under the tag
 * "TenjinSDK", unless the user opted out. optInOutUsingCMP takes the choice from the IAB TCF
 * consent a CMP keeps in the default preferences: opted out when GDPR applies and purpose 1
 * (storage) is not consented.
 */
public final class TenjinSDK {
	private static final String TAG = "TenjinSDK";
	private static final Map<String, TenjinSDK> instances = new HashMap<>();
	private final Context context;
	private final String apiKey;
	private boolean optedIn = true;

	private TenjinSDK(Context context, String apiKey) {
		this.context = context.getApplicationContext();
		this.apiKey = apiKey;
	}

	public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
		TenjinSDK sdk = instances.get(apiKey);
		if (sdk == null) {
			sdk = new TenjinSDK(context, apiKey);
			instances.put(apiKey, sdk);
		}
		return sdk;
	}

	public synchronized void optInOutUsingCMP() {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
		boolean gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0) == 1;
		optedIn = !gdprApplies || prefs.getString("IABTCF_PurposeConsents", "").startsWith("1");
	}

	private synchronized void send(String what) {
		if (optedIn) {
			Log.i(TAG, what + " apiKey=" + apiKey);
		} else {
			Log.i(TAG, what + " not sent: opted out");
		}
	}

	public void connect() {
		send("connect");
	}

	public void eventAdImpressionAdMob(String json) {
		send("eventAdImpressionAdMob " + json);
	}

	public void eventAdImpressionAppLovin(String json) {
		send("eventAdImpressionAppLovin " + json);
	}

	public void transaction(String productId, String currencyCode, int quantity, double unitPrice,
			String purchaseData, String dataSignature) {
		send("transaction " + productId + " " + quantity + " x " + unitPrice + " " + currencyCode);
	}
}
