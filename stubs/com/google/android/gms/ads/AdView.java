package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' AdView, a banner view. loadAd answers on the main looper: loaded
 * (or the failure the test switch sets), then the impression and its paid event.
 */
public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private OnPaidEventListener onPaidEventListener;
	private ResponseInfo responseInfo;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public OnPaidEventListener getOnPaidEventListener() {
		return onPaidEventListener;
	}

	public void setOnPaidEventListener(OnPaidEventListener listener) {
		this.onPaidEventListener = listener;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	/**
	 * Ignores request, fetches nothing, and never checks that adUnitId and adSize are set, which
	 * the real AdView requires before loading.
	 */
	public void loadAd(AdRequest request) {
		AdsStandIn.answerLoad(this, new AdLoadCallback<AdView>() {
			@Override
			public void onAdLoaded(AdView view) {
				if (destroyed) return;
				responseInfo = new ResponseInfo();
				if (adListener != null) adListener.onAdLoaded();
				AdsStandIn.MAIN.post(() -> {
					if (destroyed) return;
					if (adListener != null) adListener.onAdImpression();
					if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdsStandIn.IMPRESSION);
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				if (!destroyed && adListener != null) adListener.onAdFailedToLoad(error);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
