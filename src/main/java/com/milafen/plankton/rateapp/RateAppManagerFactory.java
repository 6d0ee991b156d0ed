/*
 * Supplies a RateAppFlow for injection by resolving a Context on each get() and constructing a new
 * flow with it. The static createRateAppManager lets a component that already holds a Context skip
 * the provider.
 */
package com.milafen.plankton.rateapp;

import android.content.Context;
import javax.inject.Provider;

public final class RateAppManagerFactory implements Provider<RateAppFlow> {
  public final Provider<Context> contextProvider;

  public RateAppManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RateAppFlow get() {
    return createRateAppManager(contextProvider.get());
  }

  public static RateAppFlow createRateAppManager(Context context) {
    return new RateAppFlow(context);
  }

  public static RateAppManagerFactory create(Provider<Context> contextProvider) {
    return new RateAppManagerFactory(contextProvider);
  }
}
