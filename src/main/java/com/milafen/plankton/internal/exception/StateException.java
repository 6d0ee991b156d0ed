/*
 * Unchecked exception with only a message, thrown without needing a throws clause.
 */
package com.milafen.plankton.internal.exception;

public final class StateException extends RuntimeException {

	public StateException(String message) {
		super(message);
	}

}
