/*
 * The flag is stored but never read, whereas AppLovin's SDK logs verbosely when it is set.
 */
package com.applovin.sdk;

/** Stand-in for AppLovin's AppLovinSdkSettings: only the verbose flag. */
public final class AppLovinSdkSettings {
	private boolean verboseLogging;

	public void setVerboseLogging(boolean verboseLogging) {
		this.verboseLogging = verboseLogging;
	}
}
