/*
 * Connectivity as the SDK sees it; only Online counts as online, and Unknown does not.
 */
package com.milafen.plankton.internal.data;

public enum ConnectionState {

	Online, Offline, Unknown;

	/**
	 * Builds a new array on every call, so caller edits stay local.
	 */
	public static final ConnectionState[] allStates() {
		return new ConnectionState[]{Online, Offline, Unknown};
	}

	public final boolean isOnline() {
		return this == Online;
	}

}
