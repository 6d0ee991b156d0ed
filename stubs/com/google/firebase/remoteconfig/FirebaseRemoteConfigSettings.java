package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: the minimum fetch interval. */
public final class FirebaseRemoteConfigSettings {
	private final long minimumFetchIntervalInSeconds;

	private FirebaseRemoteConfigSettings(Builder builder) {
		minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
	}

	public long getMinimumFetchIntervalInSeconds() {
		return minimumFetchIntervalInSeconds;
	}

	public static final class Builder {
		/**
		 * Defaults to 0 here; Remote Config's default is 12 hours.
		 */
		private long minimumFetchIntervalInSeconds;

		public long getMinimumFetchIntervalInSeconds() {
			return minimumFetchIntervalInSeconds;
		}

		public Builder setMinimumFetchIntervalInSeconds(long seconds) {
			minimumFetchIntervalInSeconds = seconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings(this);
		}
	}
}
