/*
 * Only two of the networks that AppsFlyer's enum lists.
 */
package com.appsflyer.adrevenue.adnetworks.generic;

/** Stand-in for AppsFlyer ad revenue's MediationNetwork: the mediation platforms the library reports. */
public enum MediationNetwork {
	googleadmob,
	applovinmax
}
