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

	public static final class OneTimePurchaseOfferDetails {
		private final String formattedPrice;
		private final long priceAmountMicros;
		private final String priceCurrencyCode;

		OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
			this.formattedPrice = formattedPrice;
			this.priceAmountMicros = priceAmountMicros;
			this.priceCurrencyCode = priceCurrencyCode;
		}

		public String getFormattedPrice() {
			return formattedPrice;
		}

		public long getPriceAmountMicros() {
			return priceAmountMicros;
		}

		public String getPriceCurrencyCode() {
			return priceCurrencyCode;
		}
	}
}
