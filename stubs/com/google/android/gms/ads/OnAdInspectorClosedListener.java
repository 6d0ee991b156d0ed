package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' OnAdInspectorClosedListener: the error is null on a clean close. */
public interface OnAdInspectorClosedListener {
	void onAdInspectorClosed(AdInspectorError error);
}
