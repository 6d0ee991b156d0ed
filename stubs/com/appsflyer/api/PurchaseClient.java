package com.appsflyer.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppsFlyer's purchase connector client: it keeps the options it is built with and
 * notes in the log (tag "PurchaseClient") when it starts observing the store's transactions.
 */
public final class PurchaseClient {
	private final Builder options;

	private PurchaseClient(Builder options) {
		this.options = options;
	}

	/**
	 * Only writes a log line; the real purchase connector listens to the store's billing purchases
	 * and reports them to AppsFlyer.
	 */
	public void startObservingTransactions() {
		Log.i("PurchaseClient", "startObservingTransactions store=" + options.store + " subscriptions="
				+ options.logSubscriptions + " inApps=" + options.autoLogInApps + " sandbox=" + options.sandbox);
	}

	public static final class Builder {
		private final Store store;
		private boolean logSubscriptions;
		private boolean autoLogInApps;
		private boolean sandbox;

		public Builder(Context context, Store store) {
			this.store = store;
		}

		public Builder logSubscriptions(boolean enabled) {
			logSubscriptions = enabled;
			return this;
		}

		public Builder autoLogInApps(boolean enabled) {
			autoLogInApps = enabled;
			return this;
		}

		public Builder setSandbox(boolean enabled) {
			sandbox = enabled;
			return this;
		}

		public PurchaseClient build() {
			return new PurchaseClient(this);
		}
	}
}
