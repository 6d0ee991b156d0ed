package com.google.android.gms.tasks;

/** Stand-in for Play services' Tasks: getResult() of a failed task throws this around the cause. */
public class RuntimeExecutionException extends RuntimeException {
	public RuntimeExecutionException(Throwable cause) {
		super(cause);
	}
}
