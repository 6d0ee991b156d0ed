/*
 * Unchecked exception holding just a message; methods may throw it without declaring it.
 */
package com.milafen.plankton.internal.exception;

public final class ConfigException extends RuntimeException {

	public ConfigException(String message) {
		super(message);
	}

}
