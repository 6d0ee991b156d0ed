// Stand-in for Myket's IabHelper: setup succeeds, inventory queries answer the purchases owned
// through this helper and one sku detail (no price) per sku asked, consume removes an owned
// purchase, and every purchase flow ends cancelled (unpaid) unless a test has handed in a paid
// purchase first. A paid purchase must carry a signature that the public key verifies. Listeners
// are called on the main looper.
package ir.myket.billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import ir.myket.billingclient.util.IabResult;
import ir.myket.billingclient.util.Inventory;
import ir.myket.billingclient.util.Purchase;
import ir.myket.billingclient.util.SkuDetails;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	private static final String TAG = "IabHelper";
	private static Purchase nextPaidPurchase;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final String base64PublicKey;
	private final Map<String, Purchase> owned = new LinkedHashMap<>();
	private boolean debugLogging;

	/**
	 * The context is ignored in this stub, while the real helper uses it to bind Myket's billing
	 * service.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		this.base64PublicKey = base64PublicKey;
	}

	/** Test only: the next purchase flow of any helper ends paid with this purchase. */
	public static synchronized void answerNextPurchaseForTest(Purchase purchase) {
		nextPaidPurchase = purchase;
	}

	private static synchronized Purchase takeNextPaidPurchase() {
		Purchase purchase = nextPaidPurchase;
		nextPaidPurchase = null;
		return purchase;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	/**
	 * No call here checks that setup has finished or that another async operation is running,
	 * while the real helper throws IllegalStateException in those cases.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		main.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		synchronized (owned) {
			for (Purchase purchase : owned.values()) {
				inventory.addPurchase(purchase);
			}
		}
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				inventory.addSkuDetails(new SkuDetails(sku, "", sku, ""));
			}
		}
		main.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed;
		synchronized (owned) {
			consumed = owned.remove(purchase.getToken()) != null;
		}
		IabResult result = consumed ? new IabResult(0, "Successful consume of sku " + purchase.getSku())
				: new IabResult(8, "Item not owned: " + purchase.getSku());
		main.post(() -> listener.onConsumeFinished(purchase, result));
	}

	public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase paid = takeNextPaidPurchase();
		if (debugLogging) {
			Log.d(TAG, "Purchase flow for " + sku + (paid == null ? " cancelled" : " paid"));
		}
		if (paid == null) {
			main.post(() -> listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null));
		} else if (!verify(paid)) {
			main.post(() -> listener.onIabPurchaseFinished(new IabResult(-1003, "Signature verification failed for sku " + sku), null));
		} else {
			synchronized (owned) {
				owned.put(paid.getToken(), paid);
			}
			main.post(() -> listener.onIabPurchaseFinished(new IabResult(0, "Success"), paid));
		}
	}

	private boolean verify(Purchase purchase) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(purchase.getOriginalJson().getBytes());
			return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
}
