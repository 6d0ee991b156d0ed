/*
 * Supplies TenjinAnalytics objects built from an Android Context and a PlanktonAnalytics. get()
 * resolves both providers and passes the results to the static newInstance, which just calls the
 * constructor, so code already holding the two values can skip the providers.
 */
package com.milafen.plankton.analytics.providers.tenjin;

import android.content.Context;

import com.milafen.plankton.analytics.PlanktonAnalytics;
import javax.inject.Provider;

public final class TenjinConfigFactory implements Provider<TenjinAnalytics> {
  public final Provider<Context> contextProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public TenjinConfigFactory(Provider<Context> contextProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TenjinAnalytics get() {
    // A new TenjinAnalytics on every call; contextProvider is resolved before analyticsProvider.
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static TenjinConfigFactory create(Provider<Context> contextProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new TenjinConfigFactory(contextProvider, analyticsProvider);
  }

  public static TenjinAnalytics newInstance(Context context, PlanktonAnalytics analytics) {
    return new TenjinAnalytics(context, analytics);
  }
}
