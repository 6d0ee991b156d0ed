package com.google.android.gms.tasks;

/** Stand-in for Play services' Tasks: called when a task succeeds. */
public interface OnSuccessListener<TResult> {
	void onSuccess(TResult result);
}
