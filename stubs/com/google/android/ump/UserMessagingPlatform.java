package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for UMP's UserMessagingPlatform: one ConsentInformation per app; the consent and privacy
 * options forms are a plain dialog (consent / do not consent), and either answer records the user's
 * choice (OBTAINED) and dismisses the form.
 */
public final class UserMessagingPlatform {
	private static ConsentInformation consentInformation;

	private UserMessagingPlatform() {
	}

	public static synchronized ConsentInformation getConsentInformation(Context context) {
		Context app = context.getApplicationContext();
		if (consentInformation == null || consentInformation.context != app) {
			consentInformation = new ConsentInformation(app);
		}
		return consentInformation;
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity,
			ConsentForm.OnConsentFormDismissedListener listener) {
		ConsentInformation info = getConsentInformation(activity);
		if (info.getConsentStatus() == ConsentInformation.CONSENT_STATUS_REQUIRED) {
			showForm(activity, info, listener);
		} else {
			listener.onConsentFormDismissed(null);
		}
	}

	public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
		ConsentInformation info = getConsentInformation(activity);
		if (info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
			showForm(activity, info, listener);
		} else {
			listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required."));
		}
	}

	private static void showForm(Activity activity, ConsentInformation info,
			ConsentForm.OnConsentFormDismissedListener listener) {
		// The real UMP form is fetched over the network and can fail to load, but this dialog is
		// built on the spot, so the listener here gets null on every dismissal.
		new AlertDialog.Builder(activity)
				.setTitle("Your privacy")
				.setMessage("This app asks for your consent to use your personal data for ads.")
				.setCancelable(false)
				.setPositiveButton("Consent", (dialog, which) -> info.setConsentObtained())
				.setNegativeButton("Do not consent", (dialog, which) -> info.setConsentObtained())
				.setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
				.show();
	}
}
