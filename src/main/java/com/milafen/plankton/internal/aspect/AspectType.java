/*
 * Each constant names one optional SDK that annotations such as Logged refer to through their
 * type.
 */
package com.milafen.plankton.internal.aspect;

/**
 * The optional SDKs that the annotations name; PlanktonAspect maps each to its SdkClassNames set.
 */
public enum AspectType {
	FirebaseAnalytics,
	FirebaseRemoteConfig,
	FirebaseMessaging,
	PlayServices,
	RateApp,
	AppMetrica,
	AppsFlyer,
	Admob,
	Applovin,
	Tapsell,
	UMP,
	Tenjin
}
