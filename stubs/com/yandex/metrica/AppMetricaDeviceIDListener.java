package com.yandex.metrica;

/** Stand-in for AppMetrica's AppMetricaDeviceIDListener: the answer to a device id request. */
public interface AppMetricaDeviceIDListener {
	void onLoaded(String deviceId);

	void onError(Reason reason);

	enum Reason {
		UNKNOWN,
		NETWORK,
		INVALID_RESPONSE
	}
}
