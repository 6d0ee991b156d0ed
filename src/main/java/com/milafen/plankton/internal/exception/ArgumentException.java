/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.milafen.plankton.internal.exception;

public final class ArgumentException extends RuntimeException {

	public ArgumentException(String message) {
		super(message);
	}

}
