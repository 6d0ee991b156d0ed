package com.google.android.ump;

/** Stand-in for UMP's ConsentForm: only its dismissed listener (null error when the form closed fine). */
public interface ConsentForm {
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}
}
