package com.milafen.plankton.analytics;

import javax.inject.Provider;

/**
 * A shared stateless factory; each get() builds a separate AnalyticsService.
 */
public final class AnalyticsServiceFactory implements Provider<AnalyticsService> {
    // Holds the shared factory instance.
    public static final class InstanceHolder {
        public static final AnalyticsServiceFactory INSTANCE = new AnalyticsServiceFactory();

        public static AnalyticsServiceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static AnalyticsServiceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static AnalyticsService newTracker() {
        return new AnalyticsService();
    }

    public AnalyticsService provideService() {
        return new AnalyticsService();
    }

    @Override
    public AnalyticsService get() {
        return newTracker();
    }
}
