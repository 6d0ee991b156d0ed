/*
 * Fixed error code and message for an ad that has not loaded.
 */
package com.milafen.plankton.ads.data;

public final class AdConstants {
	public static final int NOT_LOADED_ERROR_CODE = 1234;
	public static final String NOT_LOADED_MESSAGE = "Ad has not loaded yet.";
}
