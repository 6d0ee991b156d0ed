package com.google.android.gms.signin.internal;

import android.os.Bundle;
import com.google.android.gms.common.internal.ClientSettings;

/** Stand-in for Play services' SignInClientImpl: the sign-in options a client sends with a service request. */
public final class SignInClientImpl {
	private SignInClientImpl() {
	}

	public static Bundle createBundleFromClientSettings(ClientSettings clientSettings) {
		Bundle bundle = new Bundle();
		bundle.putString("realClientPackageName", clientSettings.getRealClientPackageName());
		return bundle;
	}
}
