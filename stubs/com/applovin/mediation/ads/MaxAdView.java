/*
 * Extra parameters are kept but never read, and destroy only stops a pending display; AppLovin's
 * banner view acts on those parameters and releases its ad.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's MaxAdView, a banner view. loadAd answers on the main looper: loaded
 * (or the failure the test switch sets), then displayed and paid.
 */
public class MaxAdView extends FrameLayout {
	private final String adUnitId;
	private final Map<String, String> extraParameters = new HashMap<>();
	private MaxAdViewAdListener listener;
	private MaxAdRevenueListener revenueListener;
	private boolean destroyed;

	public MaxAdView(String adUnitId, Context context) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdViewAdListener listener) {
		this.listener = listener;
	}

	public void setRevenueListener(MaxAdRevenueListener revenueListener) {
		this.revenueListener = revenueListener;
	}

	public void setExtraParameter(String key, String value) {
		extraParameters.put(key, value);
	}

	public void loadAd() {
		MaxAdViewAdListener target = listener;
		MaxAd ad = MaxStandIn.answerLoad(MaxAdFormat.BANNER, adUnitId, target);
		if (ad != null) MaxStandIn.MAIN.post(() -> {
			if (!destroyed) MaxStandIn.display(ad, target, revenueListener);
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
