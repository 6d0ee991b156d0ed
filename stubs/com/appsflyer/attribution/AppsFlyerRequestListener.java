package com.appsflyer.attribution;

/** Stand-in for AppsFlyer's AppsFlyerRequestListener: the outcome of sending the launch. */
public interface AppsFlyerRequestListener {
	void onSuccess();

	void onError(int errorCode, String message);
}
