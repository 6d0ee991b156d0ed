package com.google.android.gms.games;

import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import games.snapshot.GamesClientImpl;

/** Stand-in for Play Games' GamesClient: where Play Games popups show, handed on to the account's GamesClientImpl. */
public class GamesClient {
	private final GamesClientImpl client;

	GamesClient(GamesClientImpl client) {
		this.client = client;
	}

	public Task<Void> setGravityForPopups(int gravity) {
		client.setPopupGravity(gravity);
		return Tasks.forResult(null);
	}

	public Task<Void> setViewForPopups(View view) {
		client.setPopupView(view);
		return Tasks.forResult(null);
	}
}
