package com.yandex.metrica;

/** Stand-in for AppMetrica's YandexMetricaConfig: the API key and the options the library sets. */
public final class YandexMetricaConfig {
	public final String apiKey;
	public final String appVersion;
	public final int sessionTimeout;
	public final boolean firstActivationAsUpdate;

	private YandexMetricaConfig(Builder builder) {
		apiKey = builder.apiKey;
		appVersion = builder.appVersion;
		sessionTimeout = builder.sessionTimeout;
		firstActivationAsUpdate = builder.firstActivationAsUpdate;
	}

	public static Builder newConfigBuilder(String apiKey) {
		return new Builder(apiKey);
	}

	public static final class Builder {
		private final String apiKey;
		private String appVersion;
		private int sessionTimeout;
		private boolean firstActivationAsUpdate;

		private Builder(String apiKey) {
			this.apiKey = apiKey;
		}

		/**
		 * withLogs, and below it withRevenueAutoTrackingEnabled and withLocationTracking, store
		 * nothing in the config, whereas AppMetrica's config keeps each of these settings.
		 */
		public Builder withLogs() {
			return this;
		}

		public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
			return this;
		}

		public Builder withSessionTimeout(int seconds) {
			sessionTimeout = seconds;
			return this;
		}

		public Builder withLocationTracking(boolean enabled) {
			return this;
		}

		public Builder handleFirstActivationAsUpdate(boolean value) {
			firstActivationAsUpdate = value;
			return this;
		}

		public Builder withAppVersion(String version) {
			appVersion = version;
			return this;
		}

		public YandexMetricaConfig build() {
			return new YandexMetricaConfig(this);
		}
	}
}
