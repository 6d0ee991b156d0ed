package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' OnPaidEventListener: the revenue of one impression. */
public interface OnPaidEventListener {
	void onPaidEvent(AdValue adValue);
}
