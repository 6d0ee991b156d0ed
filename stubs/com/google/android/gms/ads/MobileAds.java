package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

/** Stand-in for Google Mobile Ads' MobileAds: initialization and the ad inspector, answered on the main looper. */
public final class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		AdapterStatus ready = new AdapterStatus(AdapterStatus.State.READY, "Ready", 0);
		Map<String, AdapterStatus> map = Collections.singletonMap(ResponseInfo.ADAPTER, ready);
		AdsStandIn.MAIN.post(() -> listener.onInitializationComplete(() -> map));
	}

	/**
	 * Opens nothing and reports a clean close at once, while the real SDK shows the inspector.
	 */
	public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
		AdsStandIn.MAIN.post(() -> listener.onAdInspectorClosed(null));
	}
}
