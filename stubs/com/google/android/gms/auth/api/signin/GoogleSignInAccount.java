package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in user's id, email, name, tokens
 * and granted scopes. It is written to and read from string pairs (SharedPreferences, Intent
 * extras).
 */
public final class GoogleSignInAccount {
	private final String id;
	private final String email;
	private final String displayName;
	private final String idToken;
	private final String serverAuthCode;
	private final Set<Scope> grantedScopes;

	GoogleSignInAccount(String id, String email, String displayName, String idToken, String serverAuthCode,
			Set<Scope> grantedScopes) {
		this.id = id;
		this.email = email;
		this.displayName = displayName;
		this.idToken = idToken;
		this.serverAuthCode = serverAuthCode;
		this.grantedScopes = grantedScopes;
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getServerAuthCode() {
		return serverAuthCode;
	}

	public Set<Scope> getGrantedScopes() {
		return new LinkedHashSet<>(grantedScopes);
	}

	/**
	 * writeTo and readFrom exist only in this stub; the real class travels as a Parcelable.
	 */
	public void writeTo(BiConsumer<String, String> out) {
		StringBuilder scopes = new StringBuilder();
		for (Scope scope : grantedScopes) {
			scopes.append(scopes.length() == 0 ? "" : " ").append(scope.getScopeUri());
		}
		out.accept("gsi.id", id);
		out.accept("gsi.email", email);
		out.accept("gsi.displayName", displayName);
		out.accept("gsi.idToken", idToken);
		out.accept("gsi.serverAuthCode", serverAuthCode);
		out.accept("gsi.scopes", scopes.toString());
	}

	static GoogleSignInAccount readFrom(Function<String, String> in) {
		String id = in.apply("gsi.id");
		if (id == null) {
			return null;
		}
		Set<Scope> scopes = new LinkedHashSet<>();
		String joined = in.apply("gsi.scopes");
		for (String uri : joined == null ? new String[0] : joined.split(" ")) {
			if (!uri.isEmpty()) {
				scopes.add(new Scope(uri));
			}
		}
		return new GoogleSignInAccount(id, in.apply("gsi.email"), in.apply("gsi.displayName"),
				in.apply("gsi.idToken"), in.apply("gsi.serverAuthCode"), scopes);
	}
}
