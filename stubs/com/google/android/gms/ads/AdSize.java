package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp. */
public final class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The anchored adaptive banner for this width: 50 dp high, 90 dp from 728 dp wide. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// Ignores context; the real SDK sizes the height from the screen.
		return new AdSize(width, width >= 728 ? 90 : 50);
	}
}
