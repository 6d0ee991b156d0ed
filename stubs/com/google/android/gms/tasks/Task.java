package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task: the result of an asynchronous call. It completes once; its
 * listeners run on the main looper in the order they were added, a late one as soon as it is added.
 */
public abstract class Task<TResult> {
	public abstract boolean isComplete();

	public abstract boolean isSuccessful();

	public abstract TResult getResult();

	public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

	public abstract Exception getException();

	public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		// The activity is ignored here, so the listener stays after the activity stops; Play
		// services removes it at onStop.
		return addOnCompleteListener(listener);
	}

	public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

	public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

	public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
			Continuation<TResult, Task<TContinuationResult>> continuation);
}
