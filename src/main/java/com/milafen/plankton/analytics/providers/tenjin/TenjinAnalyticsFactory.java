package com.milafen.plankton.analytics.providers.tenjin;

import com.milafen.plankton.internal.helper.PreferenceStore;

/**
 * Creates a fresh TenjinPurchaseTracker on every get() call and caches nothing, so any reuse of
 * one instance depends on how the supplied providers behave.
 */
public final class TenjinAnalyticsFactory implements m5.a_2<TenjinPurchaseTracker> {
  public final m5.a_2<TenjinAnalytics> configProvider;

  public final m5.a_2<PreferenceStore> helperProvider;

  public TenjinAnalyticsFactory(m5.a_2<TenjinAnalytics> configProvider,
      m5.a_2<PreferenceStore> helperProvider) {
    this.configProvider = configProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TenjinPurchaseTracker get() {
    return newInstance(configProvider.get(), helperProvider.get());
  }

  public static TenjinAnalyticsFactory create(m5.a_2<TenjinAnalytics> configProvider,
      m5.a_2<PreferenceStore> helperProvider) {
    return new TenjinAnalyticsFactory(configProvider, helperProvider);
  }

  public static TenjinPurchaseTracker newInstance(TenjinAnalytics config,
      PreferenceStore helper) {
    return new TenjinPurchaseTracker(config, helper);
  }
}
