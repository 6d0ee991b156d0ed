package com.milafen.plankton.internal.data;

public enum ConnectionState2 {

	Online, Offline, Unknown;

	/**
	 * Builds a new array on every call, so caller edits stay local.
	 */
	public static final ConnectionState2[] allStates() {
		return new ConnectionState2[]{Online, Offline, Unknown};
	}

	public final boolean isOnline() {
		return this == Online;
	}

}
