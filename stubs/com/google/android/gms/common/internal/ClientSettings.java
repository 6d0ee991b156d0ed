package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.view.View;
import com.google.android.gms.common.api.Scope;
import java.util.Set;

/** Stand-in for Play services' ClientSettings: the package, scopes, popup placement and account of an API client. */
public final class ClientSettings {
	private final String realClientPackageName;
	private final Set<Scope> scopes;
	private final int gravityForPopups;
	private final View viewForPopups;
	private final Account account;

	public ClientSettings(String realClientPackageName, Set<Scope> scopes, int gravityForPopups, View viewForPopups,
			Account account) {
		this.realClientPackageName = realClientPackageName;
		this.scopes = scopes;
		this.gravityForPopups = gravityForPopups;
		this.viewForPopups = viewForPopups;
		this.account = account;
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

	public Account getAccount() {
		return account;
	}
}
