/*
 * In this stub the creative id is a fresh random UUID per ad and the revenue precision is always
 * "estimated", rather than what a serving network reports.
 */
package com.applovin.mediation;

import java.util.UUID;

/** Stand-in for AppLovin MAX's MaxAd: one served ad of a unit. The stand-in serves each ad itself ("AppLovin"), at 0.002 USD an impression. */
public final class MaxAd {
	private final MaxAdFormat format;
	private final String adUnitId;
	private final String placement;
	private final String creativeId = UUID.randomUUID().toString();

	public MaxAd(MaxAdFormat format, String adUnitId, String placement) {
		this.format = format;
		this.adUnitId = adUnitId;
		this.placement = placement;
	}

	public MaxAdFormat getFormat() {
		return format;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public String getNetworkName() {
		return "AppLovin";
	}

	public String getNetworkPlacement() {
		return adUnitId;
	}

	public String getPlacement() {
		return placement;
	}

	public String getCreativeId() {
		return creativeId;
	}

	public double getRevenue() {
		return 0.002;
	}

	public String getRevenuePrecision() {
		return "estimated";
	}
}
