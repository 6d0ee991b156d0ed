/*
 * The activity is ignored, so an instance outlives the activity that first asked for it. Every
 * show grants the label "Reward" and amount 1 at once, where AppLovin reports the reward set for
 * the unit after the video plays.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's MaxRewardedAd: one shared instance per ad unit. loadAd answers on
 * the main looper with loaded (or the failure the test switch sets); showAd answers displayed,
 * paid, video started and completed, rewarded, hidden, or a display failure when nothing is loaded.
 */
public class MaxRewardedAd {
	private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
	private final String adUnitId;
	private MaxRewardedAdListener listener;
	private MaxAdRevenueListener revenueListener;
	private MaxAd loaded;

	private MaxRewardedAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
		return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
	}

	public void setListener(MaxRewardedAdListener listener) {
		this.listener = listener;
	}

	public void setRevenueListener(MaxAdRevenueListener revenueListener) {
		this.revenueListener = revenueListener;
	}

	public void loadAd() {
		loaded = MaxStandIn.answerLoad(MaxAdFormat.REWARDED, adUnitId, listener);
	}

	public void showAd() {
		MaxAd ad = loaded;
		MaxRewardedAdListener target = listener;
		loaded = null;
		MaxStandIn.MAIN.post(() -> {
			if (ad == null) {
				target.onAdDisplayFailed(new MaxAd(MaxAdFormat.REWARDED, adUnitId, null), new MaxError(-24, "No ad is ready"));
				return;
			}
			MaxStandIn.display(ad, target, revenueListener);
			target.onRewardedVideoStarted(ad);
			target.onRewardedVideoCompleted(ad);
			target.onUserRewarded(ad, new MaxReward("Reward", 1));
			target.onAdHidden(ad);
		});
	}
}
