package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient: the interactive sign-in runs in SignInHubActivity;
 * silent sign-in succeeds only for a kept account that already has every scope asked for; a sign-out
 * tells the connected games client.
 */
public class GoogleSignInClient {
	private final Context context;
	private final GoogleSignInOptions options;

	GoogleSignInClient(Context context, GoogleSignInOptions options) {
		this.context = context;
		this.options = options;
	}

	public Intent getSignInIntent() {
		List<String> scopes = new ArrayList<>();
		for (Scope scope : options.scopes) {
			scopes.add(scope.getScopeUri());
		}
		return new Intent(context, SignInHubActivity.class)
				.putExtra(SignInHubActivity.EXTRA_SCOPES, scopes.toArray(new String[0]))
				.putExtra(SignInHubActivity.EXTRA_ID_TOKEN_CLIENT, options.idTokenClientId)
				.putExtra(SignInHubActivity.EXTRA_AUTH_CODE_CLIENT, options.serverAuthCodeClientId);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		// Unlike Google Sign-In, which can refresh a sign-in over the network, this stub succeeds
		// only when the last signed-in account already holds every requested scope, and fails with
		// status 4 otherwise.
		if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), options.getScopeArray())) {
			return Tasks.forException(new ApiException(new Status(4, "Sign in required")));
		}
		return Tasks.forResult(GoogleSignIn.signInLocalUser(context, options.scopes, options.idTokenClientId,
				options.serverAuthCodeClientId));
	}

	public Task<Void> signOut() {
		GoogleSignIn.signOut(context);
		TaskCompletionSource<Void> signedOut = new TaskCompletionSource<>();
		Games.onUserSignOut(() -> signedOut.setResult(null));
		return signedOut.getTask();
	}
}
