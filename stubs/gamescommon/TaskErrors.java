package gamescommon;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for Play Games' task helper: fails a task with an ApiException for a status. */
public final class TaskErrors {
	private TaskErrors() {
	}

	public static void setStatusException(TaskCompletionSource<?> source, int statusCode) {
		source.setException(new ApiException(StatusFactory.create(statusCode)));
	}

	public static void setSecurityException(TaskCompletionSource<?> source, SecurityException e) {
		source.setException(new ApiException(new Status(4, e.getMessage())));
	}
}
