package com.google.android.gms.games;

import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.ref.WeakReference;

/** Stand-in for Play Games' GamesClient: where Play Games popups would show (gravity and view). */
public class GamesClient {
	private int gravityForPopups;
	private WeakReference<View> viewForPopups = new WeakReference<>(null);

	GamesClient() {
	}

	public Task<Void> setGravityForPopups(int gravity) {
		gravityForPopups = gravity;
		return Tasks.forResult(null);
	}

	public Task<Void> setViewForPopups(View view) {
		viewForPopups = new WeakReference<>(view);
		return Tasks.forResult(null);
	}
}
