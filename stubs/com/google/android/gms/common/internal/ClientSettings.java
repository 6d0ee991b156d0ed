package com.google.android.gms.common.internal;

import android.view.View;
import com.google.android.gms.common.api.Scope;
import java.util.Set;

/** Stand-in for Play services' ClientSettings: the package, scopes and popup placement of an API client. */
public final class ClientSettings {
	private final String realClientPackageName;
	private final Set<Scope> scopes;
	private final int gravityForPopups;
	private final View viewForPopups;

	public ClientSettings(String realClientPackageName, Set<Scope> scopes, int gravityForPopups, View viewForPopups) {
		this.realClientPackageName = realClientPackageName;
		this.scopes = scopes;
		this.gravityForPopups = gravityForPopups;
		this.viewForPopups = viewForPopups;
	}

	public String getRealClientPackageName() {
		return realClientPackageName;
	}

	public Set<Scope> getAllRequestedScopes() {
		return scopes;
	}

	public int getGravityForPopups() {
		return gravityForPopups;
	}

	public View getViewForPopups() {
		return viewForPopups;
	}
}
