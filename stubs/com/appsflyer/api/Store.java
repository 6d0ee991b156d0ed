package com.appsflyer.api;

/** Stand-in for AppsFlyer purchase connector's Store: the store whose purchases are observed. */
public enum Store {
	GOOGLE
}
