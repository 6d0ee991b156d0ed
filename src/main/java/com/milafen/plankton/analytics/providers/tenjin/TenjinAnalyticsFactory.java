package com.milafen.plankton.analytics.providers.tenjin;

import com.milafen.plankton.internal.helper.PreferenceStore;
import javax.inject.Provider;

/**
 * Creates a fresh TenjinPurchaseTracker on every get() call and caches nothing, so any reuse of
 * one instance depends on how the supplied providers behave.
 */
public final class TenjinAnalyticsFactory implements Provider<TenjinPurchaseTracker> {
  public final Provider<TenjinAnalytics> configProvider;

  public final Provider<PreferenceStore> helperProvider;

  public TenjinAnalyticsFactory(Provider<TenjinAnalytics> configProvider,
      Provider<PreferenceStore> helperProvider) {
    this.configProvider = configProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TenjinPurchaseTracker get() {
    return newInstance(configProvider.get(), helperProvider.get());
  }

  public static TenjinAnalyticsFactory create(Provider<TenjinAnalytics> configProvider,
      Provider<PreferenceStore> helperProvider) {
    return new TenjinAnalyticsFactory(configProvider, helperProvider);
  }

  public static TenjinPurchaseTracker newInstance(TenjinAnalytics config,
      PreferenceStore helper) {
    return new TenjinPurchaseTracker(config, helper);
  }
}
