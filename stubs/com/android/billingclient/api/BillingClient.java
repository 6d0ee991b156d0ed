// Stand-in for Google Play Billing's BillingClient: it connects at once, answers product queries
// with the ids asked, owns only what the store was paid for in this client, and ends every purchase
// flow cancelled (unpaid) unless a test has handed in a paid purchase first. Listeners are called
// on the main looper, never inline.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
	private static Purchase nextPaidPurchase;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final PurchasesUpdatedListener listener;
	private final Map<String, Purchase> owned = new LinkedHashMap<>();
	private volatile boolean ready;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/** Test only: the next purchase flow of any client ends paid with this purchase. */
	public static synchronized void answerNextPurchaseForTest(Purchase purchase) {
		nextPaidPurchase = purchase;
	}

	private static synchronized Purchase takeNextPaidPurchase() {
		Purchase purchase = nextPaidPurchase;
		nextPaidPurchase = null;
		return purchase;
	}

	static BillingResult result(int responseCode) {
		return BillingResult.newBuilder().setResponseCode(responseCode).build();
	}

	public boolean isReady() {
		return ready;
	}

	public void startConnection(BillingClientStateListener stateListener) {
		ready = true;
		main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!ready) {
			return result(BillingResponseCode.SERVICE_DISCONNECTED);
		}
		Purchase paid = takeNextPaidPurchase();
		if (paid == null) {
			main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
		} else {
			synchronized (owned) {
				owned.put(paid.getPurchaseToken(), paid);
			}
			List<Purchase> purchases = new ArrayList<>(Collections.singletonList(paid));
			main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
		}
		return result(BillingResponseCode.OK);
	}

	/**
	 * This answers even before startConnection. Play Billing reports SERVICE_DISCONNECTED when it
	 * is not connected.
	 */
	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		int code;
		synchronized (owned) {
			Purchase purchase = owned.get(params.getPurchaseToken());
			code = purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
			if (purchase != null) {
				owned.put(purchase.getPurchaseToken(), purchase.acknowledged());
			}
		}
		main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(code)));
	}

	/**
	 * This is also answered OK without a connection, where Play Billing reports
	 * SERVICE_DISCONNECTED.
	 */
	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		List<Purchase> purchases = ownedPurchases();
		main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
	}

	/** Product details for each id asked (title = id, no offer), or null when not connected. */
	List<ProductDetails> productDetailsFor(QueryProductDetailsParams params) {
		if (!ready) {
			return null;
		}
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.getProductList()) {
			details.add(new ProductDetails(product.getProductId()));
		}
		return details;
	}

	List<Purchase> ownedPurchases() {
		synchronized (owned) {
			return new ArrayList<>(owned.values());
		}
	}

	BillingResult consume(String purchaseToken) {
		synchronized (owned) {
			return result(owned.remove(purchaseToken) == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK);
		}
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Nothing here checks for a listener or for pending purchases being enabled. Play
		 * Billing's build() throws IllegalArgumentException when either is missing.
		 */
		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public static final class BillingResponseCode {
		public static final int SERVICE_DISCONNECTED = -1;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_ALREADY_OWNED = 7;
		public static final int ITEM_NOT_OWNED = 8;

		private BillingResponseCode() {
		}
	}

	public static final class ProductType {
		public static final String INAPP = "inapp";

		private ProductType() {
		}
	}
}
