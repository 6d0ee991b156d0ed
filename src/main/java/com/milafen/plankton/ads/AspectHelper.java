package com.milafen.plankton.ads;

import com.milafen.plankton.internal.aspect.Logged;
import com.milafen.plankton.internal.helper.LogHelper;

public final class AspectHelper {
	/*
	Logs the given values and returns the length of the annotated method's name.
	 */
	public static int logAndMeasure(String tag, String message, boolean force, int count, Object payload, Logged logged) {
		LogHelper.logDebug(tag, message, force);
		return logged.methodName().length();
	}
}
