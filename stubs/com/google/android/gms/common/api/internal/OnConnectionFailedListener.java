package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Play services' OnConnectionFailedListener: told when a client cannot connect. */
public interface OnConnectionFailedListener {
	void onConnectionFailed(ConnectionResult result);
}
