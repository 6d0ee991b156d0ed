package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google Sign-In's GoogleSignIn. There is no Google account on this device: one local
 * account (a random id made once and kept) is signed in, kept in SharedPreferences until signed out.
 */
public final class GoogleSignIn {
	private static final String PREFS = "gms.signin.standin";
	private static final String LOCAL_USER_ID = "localUserId";
	private static final SecureRandom RANDOM = new SecureRandom();

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient(context.getApplicationContext(), options);
	}

	/**
	 * Reads the account this stub saved in its own SharedPreferences, not one kept by Google Play
	 * services.
	 */
	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		SharedPreferences prefs = prefs(context);
		return GoogleSignInAccount.readFrom(key -> prefs.getString(key, null));
	}

	public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
		return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
	}

	/**
	 * Reads the account from the intent's extras in the form writeTo writes; the real SDK parses
	 * the sign-in activity's result.
	 */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		Bundle extras = data == null ? null : data.getExtras();
		GoogleSignInAccount account = extras == null ? null : GoogleSignInAccount.readFrom(extras::getString);
		if (account == null) {
			return Tasks.forException(new ApiException(new Status(12501, "Sign in cancelled")));
		}
		return Tasks.forResult(account);
	}

	/** Signs the local user in with the scopes and tokens asked for, keeps and returns the account. */
	public static GoogleSignInAccount signInLocalUser(Context context, Set<Scope> scopes, String idTokenClientId,
			String serverAuthCodeClientId) {
		// The real GoogleSignIn has no such method; id, email, name and tokens are made here, not
		// issued by Google.
		SharedPreferences prefs = prefs(context);
		String id = prefs.getString(LOCAL_USER_ID, null);
		if (id == null) {
			id = String.valueOf(100000000000000000L + Math.floorMod(RANDOM.nextLong(), 900000000000000000L));
			prefs.edit().putString(LOCAL_USER_ID, id).apply();
		}
		GoogleSignInAccount last = getLastSignedInAccount(context);
		Set<Scope> granted = new LinkedHashSet<>(scopes);
		if (last != null) {
			granted.addAll(last.getGrantedScopes());
		}
		String suffix = id.substring(id.length() - 6);
		GoogleSignInAccount account = new GoogleSignInAccount(id,
				granted.contains(new Scope("email")) ? "player" + suffix + "@example.com" : null,
				granted.contains(new Scope("profile")) ? "Player " + suffix : null,
				idTokenClientId != null ? token("id." + idTokenClientId.hashCode() + ".") : null,
				serverAuthCodeClientId != null ? token("4/") : null,
				granted);
		SharedPreferences.Editor editor = prefs.edit();
		account.writeTo(editor::putString);
		editor.apply();
		return account;
	}

	static void signOut(Context context) {
		SharedPreferences prefs = prefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith("gsi.")) {
				editor.remove(key);
			}
		}
		editor.apply();
	}

	private static String token(String prefix) {
		byte[] bytes = new byte[24];
		RANDOM.nextBytes(bytes);
		return prefix + android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
