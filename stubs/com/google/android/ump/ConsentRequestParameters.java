package com.google.android.ump;

/** Stand-in for UMP's ConsentRequestParameters: the debug settings and under-age tag of an info update. */
public class ConsentRequestParameters {
	private final ConsentDebugSettings consentDebugSettings;
	private final boolean tagForUnderAgeOfConsent;

	private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings, boolean tagForUnderAgeOfConsent) {
		this.consentDebugSettings = consentDebugSettings;
		this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
	}

	public ConsentDebugSettings getConsentDebugSettings() {
		return consentDebugSettings;
	}

	public boolean isTagForUnderAgeOfConsent() {
		return tagForUnderAgeOfConsent;
	}

	public static class Builder {
		private ConsentDebugSettings consentDebugSettings;
		private boolean tagForUnderAgeOfConsent;

		public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
			this.consentDebugSettings = consentDebugSettings;
			return this;
		}

		public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
			this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters(consentDebugSettings, tagForUnderAgeOfConsent);
		}
	}
}
