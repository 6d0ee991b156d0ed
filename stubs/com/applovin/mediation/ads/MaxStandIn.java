package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Part of the AppLovin MAX stand-in, not of the SDK: what its ads share. Loads and shows answer on
 * the main looper. {@link #failNextLoads} is a test-only switch that no library code calls.
 */
public final class MaxStandIn {
	static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static int failingLoads;
	private static MaxError loadError;

	private MaxStandIn() {
	}

	/** Test-only: the next {@code count} loads fail with this code and message. */
	public static void failNextLoads(int count, int code, String message) {
		failingLoads = count;
		loadError = new MaxError(code, message);
	}

	/** Posts a load's answer: the ad loaded, or failed while the switch is set; null when it failed. */
	static MaxAd answerLoad(MaxAdFormat format, String adUnitId, MaxAdListener listener) {
		// Loads of every format and unit share one countdown: after failNextLoads(2, ...), the
		// next two loads fail and the third succeeds. AppLovin's loads instead depend on the ad
		// server's answer.
		if (failingLoads > 0) {
			failingLoads--;
			MaxError error = loadError;
			MAIN.post(() -> listener.onAdLoadFailed(adUnitId, error));
			return null;
		}
		MaxAd ad = new MaxAd(format, adUnitId, null);
		MAIN.post(() -> listener.onAdLoaded(ad));
		return ad;
	}

	/** Shown and paid, as every display of a loaded ad answers. */
	static void display(MaxAd ad, MaxAdListener listener, MaxAdRevenueListener revenueListener) {
		listener.onAdDisplayed(ad);
		if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
	}
}
