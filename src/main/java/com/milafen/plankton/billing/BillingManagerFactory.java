/*
 * Produces PurchaseReporter objects from three dependencies: PlanktonAnalytics2, PreferenceStore
 * and RuntimeInfoManager. Each field is a provider rather than a value, so nothing is resolved
 * when the factory is built; resolution happens inside get(), which forwards to the static
 * newInstance. create and the public constructor are interchangeable ways to build the factory.
 */
package com.milafen.plankton.billing;

import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.internal.helper.PreferenceStore;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import javax.inject.Provider;

public final class BillingManagerFactory implements Provider<PurchaseReporter> {
  public final Provider<PlanktonAnalytics2> analyticsProvider;

  public final Provider<PreferenceStore> helperProvider;

  public final Provider<RuntimeInfoManager> managerProvider;

  public BillingManagerFactory(Provider<PlanktonAnalytics2> analyticsProvider,
      Provider<PreferenceStore> helperProvider, Provider<RuntimeInfoManager> managerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.helperProvider = helperProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public PurchaseReporter get() {
    // Arguments are evaluated left to right, so analyticsProvider is asked first; if any provider
    // throws, no PurchaseReporter is built.
    return newInstance(analyticsProvider.get(), helperProvider.get(), managerProvider.get());
  }

  public static BillingManagerFactory create(Provider<PlanktonAnalytics2> analyticsProvider,
      Provider<PreferenceStore> helperProvider, Provider<RuntimeInfoManager> managerProvider) {
    return new BillingManagerFactory(analyticsProvider, helperProvider, managerProvider);
  }

  public static PurchaseReporter newInstance(PlanktonAnalytics2 analytics,
      PreferenceStore helper, RuntimeInfoManager manager) {
    return new PurchaseReporter(analytics, helper, manager);
  }
}
