/*
 * Receives one outcome: a Throwable on failure or a typed result on success.
 */
package com.milafen.plankton.internal.callback;

public interface ResultCallback<T> {
	void onFailure(Throwable throwable);

	void onSuccess(T result);
}
