package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's AppLovinSdkUtils: dp to pixels, and a size in dp. */
public final class AppLovinSdkUtils {
	private AppLovinSdkUtils() {
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static final class Size {
		private final int width;
		private final int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getHeight() {
			return height;
		}
	}
}
