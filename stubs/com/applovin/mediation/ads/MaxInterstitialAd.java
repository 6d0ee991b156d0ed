/*
 * The activity is ignored, and the ad is hidden right after it shows with no full screen or user
 * step in between, unlike AppLovin's interstitial.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's MaxInterstitialAd. loadAd answers on the main looper with loaded (or
 * the failure the test switch sets); showAd answers displayed, paid, hidden, or a display failure
 * when nothing is loaded.
 */
public class MaxInterstitialAd {
	private final String adUnitId;
	private MaxAdListener listener;
	private MaxAdRevenueListener revenueListener;
	private MaxAd loaded;

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public void setRevenueListener(MaxAdRevenueListener revenueListener) {
		this.revenueListener = revenueListener;
	}

	public void loadAd() {
		loaded = MaxStandIn.answerLoad(MaxAdFormat.INTERSTITIAL, adUnitId, listener);
	}

	public void showAd() {
		MaxAd ad = loaded;
		MaxAdListener target = listener;
		loaded = null;
		MaxStandIn.MAIN.post(() -> {
			if (ad == null) {
				target.onAdDisplayFailed(new MaxAd(MaxAdFormat.INTERSTITIAL, adUnitId, null), new MaxError(-24, "No ad is ready"));
				return;
			}
			MaxStandIn.display(ad, target, revenueListener);
			target.onAdHidden(ad);
		});
	}
}
