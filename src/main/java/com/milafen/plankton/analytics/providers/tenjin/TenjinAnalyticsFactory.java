/*
 * Builds TenjinPurchaseTracker objects for dependency injection. The instance method get() asks
 * both held providers for a TenjinAnalytics and a PreferenceStore, then hands them to the static
 * newInstance, which only calls the tracker's constructor; create is a static shortcut for the
 * constructor.
 */
package com.milafen.plankton.analytics.providers.tenjin;

import com.milafen.plankton.internal.helper.PreferenceStore;
import javax.inject.Provider;

public final class TenjinAnalyticsFactory implements Provider<TenjinPurchaseTracker> {
  public final Provider<TenjinAnalytics> tenjinAnalyticsProvider;

  public final Provider<PreferenceStore> helperProvider;

  public TenjinAnalyticsFactory(Provider<TenjinAnalytics> tenjinAnalyticsProvider,
      Provider<PreferenceStore> helperProvider) {
    this.tenjinAnalyticsProvider = tenjinAnalyticsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TenjinPurchaseTracker get() {
    // No caching here: every call yields a new tracker, and both providers are asked again each
    // time.
    return newInstance(tenjinAnalyticsProvider.get(), helperProvider.get());
  }

  public static TenjinAnalyticsFactory create(Provider<TenjinAnalytics> tenjinAnalyticsProvider,
      Provider<PreferenceStore> helperProvider) {
    return new TenjinAnalyticsFactory(tenjinAnalyticsProvider, helperProvider);
  }

  public static TenjinPurchaseTracker newInstance(TenjinAnalytics tenjinAnalytics,
      PreferenceStore helper) {
    return new TenjinPurchaseTracker(tenjinAnalytics, helper);
  }
}
