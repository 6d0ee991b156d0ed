// Stand-in for Google Play Billing's BillingFlowParams: what a purchase flow is launched with (the
// stand-in store's flow does not read it).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
	private BillingFlowParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		/**
		 * Every setter in these builders drops its argument and build keeps nothing, whereas Play
		 * Billing's builders keep them for the purchase flow.
		 */
		public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
			return this;
		}

		public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
			return this;
		}

		public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
			return this;
		}

		public BillingFlowParams build() {
			return new BillingFlowParams();
		}
	}

	public static final class ProductDetailsParams {
		private ProductDetailsParams() {
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static final class Builder {
			public Builder setProductDetails(ProductDetails productDetails) {
				return this;
			}

			public ProductDetailsParams build() {
				return new ProductDetailsParams();
			}
		}
	}
}
