package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: one config value. */
public interface FirebaseRemoteConfigValue {
	String asString();
}
