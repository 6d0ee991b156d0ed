package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for a Google Mobile Ads internal interface (obfuscated name kept): a handler of one ad message with its parameters. */
public interface u00<T> {
	void a(T target, Map<String, String> params);
}
