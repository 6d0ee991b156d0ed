package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for UMP's ConsentInformation: the consent state, kept in SharedPreferences. With no
 * consent server here, an info update makes consent (and the privacy options) required only for the
 * EEA debug geography, and not required otherwise.
 */
public class ConsentInformation {
	public static final int CONSENT_STATUS_UNKNOWN = 0;
	public static final int CONSENT_STATUS_NOT_REQUIRED = 1;
	public static final int CONSENT_STATUS_REQUIRED = 2;
	public static final int CONSENT_STATUS_OBTAINED = 3;

	public enum PrivacyOptionsRequirementStatus {
		UNKNOWN, NOT_REQUIRED, REQUIRED
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	private static final String STATUS = "consentStatus";
	private static final String PRIVACY = "privacyOptionsRequirementStatus";
	final Context context;
	private final SharedPreferences prefs;

	ConsentInformation(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("ump.standin", Context.MODE_PRIVATE);
	}

	public int getConsentStatus() {
		return prefs.getInt(STATUS, CONSENT_STATUS_UNKNOWN);
	}

	public boolean canRequestAds() {
		int status = getConsentStatus();
		return status == CONSENT_STATUS_OBTAINED || status == CONSENT_STATUS_NOT_REQUIRED;
	}

	public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
		return PrivacyOptionsRequirementStatus.valueOf(prefs.getString(PRIVACY, "UNKNOWN"));
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		ConsentDebugSettings debug = params.getConsentDebugSettings();
		boolean eea = debug != null
				&& debug.getDebugGeography() == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
		int status = eea ? (getConsentStatus() == CONSENT_STATUS_OBTAINED ? CONSENT_STATUS_OBTAINED
				: CONSENT_STATUS_REQUIRED) : CONSENT_STATUS_NOT_REQUIRED;
		prefs.edit().putInt(STATUS, status)
				.putString(PRIVACY, (eea ? PrivacyOptionsRequirementStatus.REQUIRED
						: PrivacyOptionsRequirementStatus.NOT_REQUIRED).name())
				.apply();
		// The under-age tag is ignored and onFailure is never called here; UMP reports failures
		// such as a network error through onFailure.
		new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
	}

	void setConsentObtained() {
		prefs.edit().putInt(STATUS, CONSENT_STATUS_OBTAINED).apply();
	}

	public void reset() {
		prefs.edit().clear().apply();
	}
}
