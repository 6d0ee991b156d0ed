package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in, not of the SDK: what its ads share. Loads and shows
 * answer on the main looper; an impression pays {@link #IMPRESSION}. The static switches are for
 * tests only (no library code calls them): failing loads, failing shows, a rewarded ad closed
 * before its reward.
 */
public final class AdsStandIn {
	public static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** What the stand-in pays per impression: 0.002 USD, an estimate. */
	public static final AdValue IMPRESSION = new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 2000L);
	private static int failingLoads;
	private static LoadAdError loadError;
	private static int failingShows;
	private static AdError showError;
	private static boolean closeEarly;

	private AdsStandIn() {
	}

	/** Test-only: the next {@code count} loads fail with this code and message. */
	public static void failNextLoads(int count, int code, String message) {
		failingLoads = count;
		loadError = new LoadAdError(code, message, "com.google.android.gms.ads");
	}

	/** Test-only: the next {@code count} full-screen shows fail with this code and message. */
	public static void failNextShows(int count, int code, String message) {
		failingShows = count;
		showError = new AdError(code, message, "com.google.android.gms.ads");
	}

	/** Test-only: the user closes the next rewarded ad before it rewards. */
	public static void closeNextRewardedEarly() {
		closeEarly = true;
	}

	/** Posts a load's answer: loaded, or the switch's failure. */
	public static <T> void answerLoad(T ad, AdLoadCallback<T> callback) {
		if (failingLoads > 0) {
			failingLoads--;
			LoadAdError error = loadError;
			MAIN.post(() -> callback.onAdFailedToLoad(error));
		} else {
			MAIN.post(() -> callback.onAdLoaded(ad));
		}
	}

	/**
	 * Posts a full-screen show's answer: shown, paid, rewarded (when {@code reward} is given),
	 * dismissed; a failure when the ad was shown before or the switch is set. True when it shows.
	 */
	public static boolean answerShow(boolean shownBefore, FullScreenContentCallback callback,
			OnPaidEventListener paid, Runnable reward) {
		// With no callback nothing is shown or marked shown, while the real SDK shows the ad
		// anyway.
		if (callback == null) return false;
		AdError error = shownBefore ? new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads") : null;
		if (error == null && failingShows > 0) {
			failingShows--;
			error = showError;
		}
		if (error != null) {
			AdError failure = error;
			MAIN.post(() -> callback.onAdFailedToShowFullScreenContent(failure));
			return false;
		}
		boolean rewarded = reward != null && !closeEarly;
		if (reward != null) closeEarly = false;
		MAIN.post(() -> {
			callback.onAdShowedFullScreenContent();
			if (paid != null) paid.onPaidEvent(IMPRESSION);
			if (rewarded) reward.run();
			callback.onAdDismissedFullScreenContent();
		});
		return true;
	}
}
