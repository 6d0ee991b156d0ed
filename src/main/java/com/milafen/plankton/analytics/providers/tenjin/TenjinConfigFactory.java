package com.milafen.plankton.analytics.providers.tenjin;

import android.content.Context;

import com.milafen.plankton.analytics.PlanktonAnalytics;

/**
 * Creates a new TenjinAnalytics on each get(); the Context and PlanktonAnalytics are fetched from
 * their providers at that moment, not when the factory is built.
 */
public final class TenjinConfigFactory implements m5.a_2<TenjinAnalytics> {
  public final m5.a_2<Context> contextProvider;

  public final m5.a_2<PlanktonAnalytics> analyticsProvider;

  public TenjinConfigFactory(m5.a_2<Context> contextProvider,
      m5.a_2<PlanktonAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TenjinAnalytics get() {
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static TenjinConfigFactory create(m5.a_2<Context> contextProvider,
      m5.a_2<PlanktonAnalytics> analyticsProvider) {
    return new TenjinConfigFactory(contextProvider, analyticsProvider);
  }

  public static TenjinAnalytics newInstance(Context context, PlanktonAnalytics analytics) {
    return new TenjinAnalytics(context, analytics);
  }
}
