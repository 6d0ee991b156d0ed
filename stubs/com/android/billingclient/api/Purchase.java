// Stand-in for Google Play Billing's Purchase: read from the purchase's JSON (productId,
// purchaseToken, orderId, purchaseState, acknowledged, quantity, developerPayload,
// obfuscatedAccountId, obfuscatedProfileId) and kept with its signature.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject(jsonPurchaseInfo);
	}

	/** The same purchase once the store has recorded its acknowledgement. */
	Purchase acknowledged() {
		try {
			return new Purchase(new JSONObject(originalJson).put("acknowledged", true).toString(), signature);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<String> getProducts() {
		return Collections.singletonList(json.optString("productId"));
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public String getOrderId() {
		return json.has("orderId") ? json.optString("orderId") : null;
	}

	public int getPurchaseState() {
		// In this stub the JSON value is returned as it stands, and UNSPECIFIED_STATE when absent;
		// Play Billing instead maps a JSON value of 4 to PENDING and any other to PURCHASED.
		return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged");
	}

	public int getQuantity() {
		return json.optInt("quantity", 1);
	}

	public String getDeveloperPayload() {
		return json.optString("developerPayload");
	}

	public AccountIdentifiers getAccountIdentifiers() {
		if (!json.has("obfuscatedAccountId") && !json.has("obfuscatedProfileId")) {
			return null;
		}
		return new AccountIdentifiers(json.optString("obfuscatedAccountId", null), json.optString("obfuscatedProfileId", null));
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase. Json: " + originalJson;
	}

	public static final class PurchaseState {
		public static final int UNSPECIFIED_STATE = 0;
		public static final int PURCHASED = 1;
		public static final int PENDING = 2;

		private PurchaseState() {
		}
	}
}
