package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for Google Mobile Ads' InitializationStatus: the state of each adapter by class name. */
public interface InitializationStatus {
	Map<String, AdapterStatus> getAdapterStatusMap();
}
