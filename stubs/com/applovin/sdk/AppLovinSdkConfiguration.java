package com.applovin.sdk;

/** Stand-in for AppLovin's AppLovinSdkConfiguration: what initialization settled on. */
public final class AppLovinSdkConfiguration {
	private final String mediationProvider;

	AppLovinSdkConfiguration(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	@Override
	public String toString() {
		return "AppLovinSdkConfiguration{mediationProvider=" + mediationProvider + "}";
	}
}
