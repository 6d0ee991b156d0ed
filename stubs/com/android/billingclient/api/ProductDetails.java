// Stand-in for Google Play Billing's ProductDetails: the stand-in store knows each product only by
// its id (the title is the id, the description empty) and sets no one-time offer, so no price.
package com.android.billingclient.api;

public final class ProductDetails {
	private final String productId;

	ProductDetails(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return productId;
	}

	public String getDescription() {
		return "";
	}

	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
		return null;
	}

	@Override
	public String toString() {
		return "ProductDetails{productId=" + productId + "}";
	}

	/** A one-time offer's price; the stand-in store has none to give. */
	public abstract static class OneTimePurchaseOfferDetails {
		public abstract String getFormattedPrice();

		public abstract long getPriceAmountMicros();

		public abstract String getPriceCurrencyCode();
	}
}
