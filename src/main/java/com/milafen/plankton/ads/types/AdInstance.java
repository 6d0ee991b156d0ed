package com.milafen.plankton.ads.types;

import com.milafen.plankton.ads.AdListener;
import com.milafen.plankton.ads.data.AdType;

/**
 * The common contract for an ad: load, show and hide, readiness and listener wiring.
 */
public interface AdInstance {
    void load();

    void show();

    AdListener getListener();

    AdType getType();

    boolean isReady();

    void setListener(AdListener adListener);

    void hide();
}
