/*
 * Supplies new TapsellPlusProvider objects through one shared factory instance that holds no
 * state. create() returns the same holder-held factory every time. get(), newAdapter() and
 * provideAdapter() each construct a separate provider.
 */
package com.milafen.plankton.ads.providers.tapsellplus;

import javax.inject.Provider;

public final class TapsellPlusAdapterFactory implements Provider<TapsellPlusProvider> {
    // Holds the shared factory instance.
    public static final class InstanceHolder {
        /**
         * The JVM runs this initializer once, the first time InstanceHolder is used, which happens
         * through create().
         */
        public static final TapsellPlusAdapterFactory INSTANCE = new TapsellPlusAdapterFactory();

        public static TapsellPlusAdapterFactory getInstance() {
            return INSTANCE;
        }
    }

    public static TapsellPlusAdapterFactory create() {
        return InstanceHolder.getInstance();
    }

    public static TapsellPlusProvider newAdapter() {
        return new TapsellPlusProvider();
    }

    public TapsellPlusProvider provideAdapter() {
        return new TapsellPlusProvider();
    }

    @Override
    public TapsellPlusProvider get() {
        return newAdapter();
    }
}
