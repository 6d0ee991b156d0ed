// Stand-in for Myket's Purchase: read from the purchase's JSON (productId, purchaseToken,
// developerPayload) and kept with its signature.
package ir.myket.billingclient.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String sku;
	private final String token;
	private final String developerPayload;

	/**
	 * Reads only productId, purchaseToken and developerPayload; Myket's Purchase also reads the
	 * order id, purchase time and state.
	 */
	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.sku = json.optString("productId");
		this.token = json.optString("purchaseToken");
		this.developerPayload = json.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + originalJson;
	}
}
