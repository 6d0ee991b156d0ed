package com.google.android.gms.games;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import games.snapshot.ClientOptions;

/** Stand-in for Play Games (v1) Games: the scope saved games need and the clients for a signed-in account. */
public final class Games {
	public static final Scope SCOPE_GAMES_SNAPSHOTS = new Scope("https://www.googleapis.com/auth/drive.appdata");

	private Games() {
	}

	public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
		Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
		return new GamesClient();
	}

	public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
		Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
		return new SnapshotsClient(context.getApplicationContext(), account);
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
