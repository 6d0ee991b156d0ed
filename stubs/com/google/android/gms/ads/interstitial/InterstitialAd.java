package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. load answers on the main looper with the ad (or
 * the failure the test switch sets); show answers as AdsStandIn.answerShow says.
 */
public class InterstitialAd {
	private final ResponseInfo responseInfo = new ResponseInfo();
	private FullScreenContentCallback fullScreenContentCallback;
	private OnPaidEventListener onPaidEventListener;
	private boolean shown;

	/**
	 * Ignores context, adUnitId and request; every ad loads unless the AdsStandIn test switch
	 * fails it, while the real SDK fetches by ad unit.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		AdsStandIn.answerLoad(new InterstitialAd(), callback);
	}

	public void show(Activity activity) {
		shown |= AdsStandIn.answerShow(shown, fullScreenContentCallback, onPaidEventListener,
			null);
	}

	public FullScreenContentCallback getFullScreenContentCallback() {
		return fullScreenContentCallback;
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.fullScreenContentCallback = callback;
	}

	public void setOnPaidEventListener(OnPaidEventListener listener) {
		this.onPaidEventListener = listener;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}
}
