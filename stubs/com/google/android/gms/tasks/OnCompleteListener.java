package com.google.android.gms.tasks;

/** Stand-in for Play services' Tasks: called when a task completes, whatever its outcome. */
public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
