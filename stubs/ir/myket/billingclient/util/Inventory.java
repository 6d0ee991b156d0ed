// Stand-in for Myket's Inventory: the owned purchases and the sku details of one query.
package ir.myket.billingclient.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> skuDetails = new HashMap<>();
	private final List<Purchase> purchases = new ArrayList<>();

	public void addSkuDetails(SkuDetails details) {
		skuDetails.put(details.getSku(), details);
	}

	public void addPurchase(Purchase purchase) {
		purchases.add(purchase);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<>(purchases);
	}
}
