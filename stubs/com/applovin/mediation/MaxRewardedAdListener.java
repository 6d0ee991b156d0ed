package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxRewardedAdListener: a rewarded ad's events. */
public interface MaxRewardedAdListener extends MaxAdListener {
	void onUserRewarded(MaxAd ad, MaxReward reward);

	void onRewardedVideoStarted(MaxAd ad);

	void onRewardedVideoCompleted(MaxAd ad);
}
