/*
 * Builds PlanktonAnalytics from a RuntimeInfoManager. Each get() fetches the manager from the
 * stored provider and hands it to newInstance.
 */
package com.milafen.plankton.analytics;

import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Provider<PlanktonAnalytics> {
    public final Provider<RuntimeInfoManager> provider;

    public AnalyticsTrackerFactory(Provider<RuntimeInfoManager> provider) {
        this.provider = provider;
    }

    public static PlanktonAnalytics newInstance(RuntimeInfoManager runtimeInfoManager) {
        return new PlanktonAnalytics(runtimeInfoManager);
    }

    public static AnalyticsTrackerFactory create(Provider<RuntimeInfoManager> provider) {
        return new AnalyticsTrackerFactory(provider);
    }

    @Override
    public PlanktonAnalytics get() {
        // Other factories here take a Provider<PlanktonAnalytics>. When given this factory, each
        // of their get() calls triggers a new PlanktonAnalytics.
        return newInstance(this.provider.get());
    }
}
