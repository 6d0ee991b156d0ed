package com.appsflyer;

import java.util.Map;

/** Stand-in for AppsFlyer's AppsFlyerConversionListener: attribution results of the install. */
public interface AppsFlyerConversionListener {
	void onConversionDataSuccess(Map<String, Object> conversionData);

	void onConversionDataFail(String errorMessage);

	void onAppOpenAttribution(Map<String, String> attributionData);

	void onAttributionFailure(String errorMessage);
}
