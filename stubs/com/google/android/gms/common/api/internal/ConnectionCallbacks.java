package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for Play services' ConnectionCallbacks: told when a client connects or is suspended. */
public interface ConnectionCallbacks {
	void onConnected(Bundle connectionHint);

	void onConnectionSuspended(int cause);
}
