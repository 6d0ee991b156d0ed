package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAdRevenueListener: the revenue of one impression. */
public interface MaxAdRevenueListener {
	void onAdRevenuePaid(MaxAd ad);
}
