package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for Google Mobile Ads' RewardedAd. load answers on the main looper with the ad (or the
 * failure the test switch sets); show answers as AdsStandIn.answerShow says.
 */
public class RewardedAd {
	private final ResponseInfo responseInfo = new ResponseInfo();
	private FullScreenContentCallback fullScreenContentCallback;
	private OnPaidEventListener onPaidEventListener;
	private boolean shown;

	/**
	 * Ignores every argument but callback; no ad is fetched.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
		AdsStandIn.answerLoad(new RewardedAd(), callback);
	}

	/**
	 * The reward is always type "Reward", amount 1, while the real SDK gives the reward set for
	 * the ad unit.
	 */
	public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
		shown |= AdsStandIn.answerShow(shown, fullScreenContentCallback, onPaidEventListener,
			() -> rewardListener.onUserEarnedReward(new RewardItem("Reward", 1)));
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
