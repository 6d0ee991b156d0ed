package com.milafen.plankton.rateapp;

import android.content.Context;

/**
 * Each get() builds a new RateAppFlow from a Context freshly taken from contextProvider. No
 * instance is cached.
 */
public final class RateAppManagerFactory implements m5.a_2<RateAppFlow> {
  public final m5.a_2<Context> contextProvider;

  public RateAppManagerFactory(m5.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RateAppFlow get() {
    return createRateAppManager(contextProvider.get());
  }

  public static RateAppFlow createRateAppManager(Context context) {
    return new RateAppFlow(context);
  }

  public static RateAppManagerFactory create(m5.a_2<Context> contextProvider) {
    return new RateAppManagerFactory(contextProvider);
  }
}
