package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' Tasks: the producer side of a task, completed once. */
public class TaskCompletionSource<TResult> {
	private final SourceTask<TResult> task = new SourceTask<>();

	public Task<TResult> getTask() {
		return task;
	}

	public void setResult(TResult result) {
		// A second completion is ignored here, while Play services' setResult and setException
		// throw an IllegalStateException once the task is complete.
		task.complete(result, null);
	}

	public void setException(Exception e) {
		// A null exception completes the task as a success with a null result here; Play services
		// throws on a null exception.
		task.complete(null, e);
	}

	public boolean trySetResult(TResult result) {
		return task.complete(result, null);
	}

	public boolean trySetException(Exception e) {
		return task.complete(null, e);
	}

	private static final class SourceTask<TResult> extends Task<TResult> {
		private static final Handler MAIN = new Handler(Looper.getMainLooper());
		private final List<Runnable> pending = new ArrayList<>();
		private boolean complete;
		private TResult result;
		private Exception exception;

		synchronized boolean complete(TResult value, Exception e) {
			if (complete) {
				return false;
			}
			complete = true;
			result = value;
			exception = e;
			for (Runnable listener : pending) {
				MAIN.post(listener);
			}
			pending.clear();
			return true;
		}

		private synchronized void whenComplete(Runnable listener) {
			if (complete) {
				MAIN.post(listener);
			} else {
				pending.add(listener);
			}
		}

		@Override
		public synchronized boolean isComplete() {
			return complete;
		}

		@Override
		public synchronized boolean isSuccessful() {
			return complete && exception == null;
		}

		@Override
		public synchronized TResult getResult() {
			if (!complete) {
				throw new IllegalStateException("Task is not yet complete");
			}
			if (exception != null) {
				throw new RuntimeExecutionException(exception);
			}
			return result;
		}

		@Override
		public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
			if (exceptionType.isInstance(exception)) {
				throw exceptionType.cast(exception);
			}
			return getResult();
		}

		@Override
		public synchronized Exception getException() {
			return exception;
		}

		@Override
		public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
			whenComplete(() -> listener.onComplete(this));
			return this;
		}

		@Override
		public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
			whenComplete(() -> {
				if (isSuccessful()) {
					listener.onSuccess(result);
				}
			});
			return this;
		}

		@Override
		public Task<TResult> addOnFailureListener(OnFailureListener listener) {
			whenComplete(() -> {
				if (exception != null) {
					listener.onFailure(exception);
				}
			});
			return this;
		}

		@Override
		public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
			TaskCompletionSource<R> next = new TaskCompletionSource<>();
			whenComplete(() -> {
				try {
					continuation.then(this).addOnCompleteListener(done -> {
						if (done.isSuccessful()) {
							next.setResult(done.getResult());
						} else {
							next.setException(done.getException());
						}
					});
				} catch (Exception e) {
					next.setException(e);
				}
			});
			return next.getTask();
		}
	}
}
