package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal interface (obfuscated name kept): the ad web view, of which only the enabled flag is set. */
public interface po0 {
	void a0(boolean enabled);
}
