/*
 * Offers three paths to a GATracker: the static newTracker, the instance method provideService,
 * and get(), which delegates to newTracker.
 */
package com.milafen.plankton.analytics;

import javax.inject.Provider;

/**
 * A shared stateless factory; each get() builds a separate GATracker.
 */
public final class AnalyticsServiceFactory implements Provider<GATracker> {
    // Holds the shared factory instance.
    public static final class InstanceHolder {
        /**
         * Initialized once by the JVM on first use of InstanceHolder, so every create() call
         * returns this same object.
         */
        public static final AnalyticsServiceFactory INSTANCE = new AnalyticsServiceFactory();

        public static AnalyticsServiceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static AnalyticsServiceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static GATracker newTracker() {
        return new GATracker();
    }

    public GATracker provideService() {
        return new GATracker();
    }

    @Override
    public GATracker get() {
        return newTracker();
    }
}
