// Stand-in for Google Play Billing's QueryPurchasesParams: the product type of the owned purchases
// asked for (the stand-in store sells in-app products only).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
	private QueryPurchasesParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		/**
		 * The type is dropped here; Play Billing's builder keeps it.
		 */
		public Builder setProductType(String productType) {
			return this;
		}

		public QueryPurchasesParams build() {
			return new QueryPurchasesParams();
		}
	}
}
