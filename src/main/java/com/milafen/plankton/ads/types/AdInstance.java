package com.milafen.plankton.ads.types;

import com.milafen.plankton.ads.AdListener2;
import com.milafen.plankton.ads.data.AdType;

/**
 * The common contract for a loaded ad: readiness, show or dismiss, listener wiring and teardown.
 */
public interface AdInstance {
    void destroy();

    void dismiss();

    AdListener2 getListener();

    AdType getType();

    boolean isReady();

    void setListener(AdListener2 adListener2);

    void show();
}
