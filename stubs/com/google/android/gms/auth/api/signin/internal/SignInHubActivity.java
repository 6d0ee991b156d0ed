package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google Sign-In's SignInHubActivity, started by GoogleSignInClient.getSignInIntent():
 * with no account picker here, it signs the local user in with the asked scopes, returns RESULT_OK
 * with the account and finishes.
 */
public class SignInHubActivity extends Activity {
	public static final String EXTRA_SCOPES = "gsi.requestedScopes";
	public static final String EXTRA_ID_TOKEN_CLIENT = "gsi.idTokenClientId";
	public static final String EXTRA_AUTH_CODE_CLIENT = "gsi.serverAuthCodeClientId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		String[] uris = request.getStringArrayExtra(EXTRA_SCOPES);
		if (uris == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Set<Scope> scopes = new LinkedHashSet<>();
		for (String uri : uris) {
			scopes.add(new Scope(uri));
		}
		Intent result = new Intent();
		GoogleSignIn.signInLocalUser(getApplicationContext(), scopes, request.getStringExtra(EXTRA_ID_TOKEN_CLIENT),
				request.getStringExtra(EXTRA_AUTH_CODE_CLIENT)).writeTo(result::putExtra);
		setResult(RESULT_OK, result);
		finish();
	}
}
