package com.milafen.plankton.ads;

import com.milafen.plankton.internal.aspect.Logged;

public final class AspectTypeFormatter {
	/*
	Appends the annotation's type and the tag to the builder and returns its content.
	 */
	public static String formatType(Logged logged, StringBuilder stringBuilder, String tag) {
		stringBuilder.append(logged.type()).append(tag);
		return stringBuilder.toString();
	}
}
