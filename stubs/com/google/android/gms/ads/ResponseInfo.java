package com.google.android.gms.ads;

import java.util.UUID;

/** Stand-in for Google Mobile Ads' ResponseInfo: who served a loaded ad, and the response id. */
public final class ResponseInfo {
	/** The stand-in serves every ad itself, as AdMob's own network would. */
	static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
	/**
	 * A random UUID here, not a server-assigned id.
	 */
	private final String responseId = UUID.randomUUID().toString();

	public String getMediationAdapterClassName() {
		return ADAPTER;
	}

	public String getResponseId() {
		return responseId;
	}
}
