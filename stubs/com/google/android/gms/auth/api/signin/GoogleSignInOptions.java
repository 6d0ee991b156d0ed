package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google Sign-In's GoogleSignInOptions: the scopes asked for, and whether an ID token
 * or a server auth code is asked for (and for which server client id).
 */
public final class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new Builder()
			.requestScopes(new Scope("https://www.googleapis.com/auth/games_lite")).build();

	final Set<Scope> scopes;
	final String idTokenClientId;
	final String serverAuthCodeClientId;

	private GoogleSignInOptions(Set<Scope> scopes, String idTokenClientId, String serverAuthCodeClientId) {
		this.scopes = scopes;
		this.idTokenClientId = idTokenClientId;
		this.serverAuthCodeClientId = serverAuthCodeClientId;
	}

	public Scope[] getScopeArray() {
		return scopes.toArray(new Scope[0]);
	}

	public static final class Builder {
		private final Set<Scope> scopes = new LinkedHashSet<>();
		private String idTokenClientId;
		private String serverAuthCodeClientId;

		private Builder() {
		}

		public Builder(GoogleSignInOptions options) {
			scopes.addAll(options.scopes);
			idTokenClientId = options.idTokenClientId;
			serverAuthCodeClientId = options.serverAuthCodeClientId;
		}

		public Builder requestScopes(Scope scope, Scope... scopes) {
			this.scopes.add(scope);
			this.scopes.addAll(Arrays.asList(scopes));
			return this;
		}

		public Builder requestEmail() {
			scopes.add(new Scope("email"));
			return this;
		}

		public Builder requestProfile() {
			scopes.add(new Scope("profile"));
			return this;
		}

		public Builder requestIdToken(String serverClientId) {
			idTokenClientId = checkClientId(serverClientId, idTokenClientId);
			return this;
		}

		public Builder requestServerAuthCode(String serverClientId) {
			serverAuthCodeClientId = checkClientId(serverClientId, serverAuthCodeClientId);
			return this;
		}

		/**
		 * Each request is checked only against its own earlier id here, so an ID token and a
		 * server auth code may name different server client ids, which Google Sign-In rejects.
		 */
		private static String checkClientId(String clientId, String earlier) {
			if (clientId == null || clientId.isEmpty() || (earlier != null && !earlier.equals(clientId))) {
				throw new IllegalArgumentException("one non-empty server client id must be used");
			}
			return clientId;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(new LinkedHashSet<>(scopes), idTokenClientId, serverAuthCodeClientId);
		}
	}
}
