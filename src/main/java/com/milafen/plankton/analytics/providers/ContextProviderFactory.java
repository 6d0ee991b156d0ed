/*
 * Builds AppMetricaAnalytics from an Android Context, a RuntimeInfoManager and a
 * PlanktonAnalytics. The three providers are stored at construction and resolved again on every
 * get(), in Context, manager, analytics order, before newInstance calls the constructor. None of
 * the dependencies is wrapped in a Lazy, so all three exist before the AppMetricaAnalytics does.
 */
package com.milafen.plankton.analytics.providers;

import android.content.Context;
import com.milafen.plankton.analytics.PlanktonAnalytics;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import javax.inject.Provider;

public final class ContextProviderFactory implements Provider<AppMetricaAnalytics> {
    public final Provider<PlanktonAnalytics> analyticsProvider;
    public final Provider<Context> contextProvider;
    public final Provider<RuntimeInfoManager> managerProvider;

    public ContextProviderFactory(Provider<Context> contextProvider, Provider<RuntimeInfoManager> managerProvider, Provider<PlanktonAnalytics> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AppMetricaAnalytics newInstance(Context context, RuntimeInfoManager runtimeInfoManager, PlanktonAnalytics planktonAnalytics) {
        return new AppMetricaAnalytics(context, runtimeInfoManager, planktonAnalytics);
    }

    public static ContextProviderFactory create(Provider<Context> contextProvider, Provider<RuntimeInfoManager> managerProvider, Provider<PlanktonAnalytics> analyticsProvider) {
        return new ContextProviderFactory(contextProvider, managerProvider, analyticsProvider);
    }

    @Override
    public AppMetricaAnalytics get() {
        // When AnalyticsManagerFactory wraps this factory in DoubleCheck.lazy, this get() runs on
        // the first Lazy.get(). That call resolves the Context, manager and analytics at that
        // point, not when the manager is created.
        return newInstance(this.contextProvider.get(), this.managerProvider.get(), this.analyticsProvider.get());
    }
}
