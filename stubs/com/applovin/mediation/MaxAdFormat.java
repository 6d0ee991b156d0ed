/*
 * This stub has only three formats and a fixed 50 or 90 dp banner height, not the adaptive height
 * AppLovin derives from the width.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import com.applovin.sdk.AppLovinSdkUtils;

/** Stand-in for AppLovin MAX's MaxAdFormat: the formats the library uses, and the banner's adaptive size. */
public final class MaxAdFormat {
	public static final MaxAdFormat BANNER = new MaxAdFormat("Banner");
	public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial");
	public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");

	private final String displayName;

	private MaxAdFormat(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The full screen width in dp, 50 dp high (90 dp from 728 dp wide). */
	public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int widthDp = (int) (metrics.widthPixels / metrics.density);
		return new AppLovinSdkUtils.Size(widthDp, widthDp >= 728 ? 90 : 50);
	}
}
