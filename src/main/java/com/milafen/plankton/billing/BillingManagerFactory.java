package com.milafen.plankton.billing;

import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.internal.helper.PreferenceStore;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;

/**
 * Creates a new PurchaseReporter on each get(). The factory holds only providers, so analytics,
 * preferences and runtime info are resolved per call rather than at construction.
 */
public final class BillingManagerFactory implements m5.a_2<PurchaseReporter> {
  public final m5.a_2<PlanktonAnalytics2> analyticsProvider;

  public final m5.a_2<PreferenceStore> helperProvider;

  public final m5.a_2<RuntimeInfoManager> managerProvider;

  public BillingManagerFactory(m5.a_2<PlanktonAnalytics2> analyticsProvider,
      m5.a_2<PreferenceStore> helperProvider, m5.a_2<RuntimeInfoManager> managerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.helperProvider = helperProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public PurchaseReporter get() {
    return newInstance(analyticsProvider.get(), helperProvider.get(), managerProvider.get());
  }

  public static BillingManagerFactory create(m5.a_2<PlanktonAnalytics2> analyticsProvider,
      m5.a_2<PreferenceStore> helperProvider, m5.a_2<RuntimeInfoManager> managerProvider) {
    return new BillingManagerFactory(analyticsProvider, helperProvider, managerProvider);
  }

  /**
   * Argument order matches the PurchaseReporter constructor: analytics, then preference store,
   * then runtime info manager.
   */
  public static PurchaseReporter newInstance(PlanktonAnalytics2 analytics,
      PreferenceStore helper, RuntimeInfoManager manager) {
    return new PurchaseReporter(analytics, helper, manager);
  }
}
