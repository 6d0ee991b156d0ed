package com.google.android.gms.games;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import games.snapshot.ClientOptions;
import games.snapshot.GamesClientImpl;

/**
 * Stand-in for Play Games (v1) Games: the scope saved games need, and the clients for a signed-in
 * account, which hand on to one GamesClientImpl connected for that account.
 */
public final class Games {
	public static final Scope SCOPE_GAMES_SNAPSHOTS = new Scope("https://www.googleapis.com/auth/drive.appdata");
	private static GamesClientImpl client;

	private Games() {
	}

	public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
		return new GamesClient(connectedClient(context, account));
	}

	public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
		return new SnapshotsClient(connectedClient(context, account));
	}

	/** As Play services does on a sign-out: the connected games client is told, then disconnected. */
	public static synchronized void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
		if (client == null || !client.isConnected()) {
			callbacks.onSignOutComplete();
			return;
		}
		GamesClientImpl signedOut = client;
		signedOut.onUserSignOut(() -> {
			signedOut.disconnect();
			callbacks.onSignOutComplete();
		});
	}

	/** The games client of this app and account, made and connected again for another or once disconnected. */
	private static synchronized GamesClientImpl connectedClient(Context context, GoogleSignInAccount account) {
		Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
		Context app = context.getApplicationContext();
		Account signedIn = new Account(account.getId(), "com.google");
		if (client == null || !client.isConnected() || client.getContext() != app || !signedIn.equals(client.getAccount())) {
			if (client != null) {
				client.disconnect();
			}
			client = new GamesClientImpl(app, Looper.getMainLooper(),
					new ClientSettings(app.getPackageName(), account.getGrantedScopes(), Gravity.NO_GRAVITY, null, signedIn),
					new GamesOptions(false, false, new ClientOptions()), null, null, () -> {
					});
			client.connect(result -> {
			});
		}
		return client;
	}

	/** The options a games client is made with. */
	public static final class GamesOptions {
		public final boolean a;
		public final boolean h;
		public final ClientOptions p;

		public GamesOptions(boolean a, boolean h, ClientOptions p) {
			this.a = a;
			this.h = h;
			this.p = p;
		}

		public Bundle a() {
			return new Bundle();
		}
	}
}
