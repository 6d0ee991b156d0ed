/*
 * Checked exception with only a message, so callers must catch or declare it.
 */
package com.milafen.plankton.internal.exception;

public final class SyncException extends Exception {

	public SyncException(String message) {
		super(message);
	}

}
