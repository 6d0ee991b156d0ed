/*
 * In this stub initialization always succeeds after one main-looper turn and the verbose setting
 * is never read; AppLovin's SDK contacts its servers first and honours verbose logging.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AppLovin's AppLovinSdk: one instance per application; initializeSdk answers on the main
 * looper; the mediation debugger is written to the log under the tag "AppLovinSdk".
 */
public final class AppLovinSdk {
	private static AppLovinSdk instance;
	private final Context application;
	private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
	private String mediationProvider;
	private boolean initialized;

	private AppLovinSdk(Context application) {
		this.application = application;
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.application != application) instance = new AppLovinSdk(application);
		return instance;
	}

	public AppLovinSdkSettings getSettings() {
		return settings;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	public void initializeSdk(SdkInitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			initialized = true;
			listener.onSdkInitialized(new AppLovinSdkConfiguration(mediationProvider));
		});
	}

	/** The networks this stand-in mediates: only its own. */
	public List<String> getAvailableMediatedNetworks() {
		return Collections.singletonList("AppLovin");
	}

	public void showMediationDebugger() {
		Log.i("AppLovinSdk", "Mediation debugger shown (mediation provider " + mediationProvider + ")");
	}

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}
}
