package com.milafen.plankton.ads;

import com.milafen.plankton.internal.aspect.Logged;

public final class AspectTypeFormatter {
	/*
	Appends the annotation's type and the suffix to the builder and returns its content.
	 */
	public static String formatType(Logged logged, StringBuilder stringBuilder, String suffix) {
		stringBuilder.append(logged.type()).append(suffix);
		return stringBuilder.toString();
	}
}
