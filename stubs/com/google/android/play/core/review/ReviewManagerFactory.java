package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play In-App Review's ReviewManagerFactory. There is no Play Store here to show the
 * review card: a request is granted for this app, and the launch completes when the (absent) flow
 * ends. As with the real API, success never tells whether a review was shown.
 */
public final class ReviewManagerFactory {
	private ReviewManagerFactory() {
	}

	public static ReviewManager create(Context context) {
		return new ReviewManager() {
			@Override
			public Task<ReviewInfo> requestReviewFlow() {
				return Tasks.forResult(new ReviewInfo() {
				});
			}

			@Override
			public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
				return Tasks.forResult(null);
			}
		};
	}
}
