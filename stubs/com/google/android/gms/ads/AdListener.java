package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: the banner's events, each a no-op by default. */
public abstract class AdListener {
	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(LoadAdError adError) {
	}

	public void onAdImpression() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
