package com.milafen.plankton.billing;

import com.milafen.plankton.analytics.providers.tenjin.TenjinPurchaseTracker;

/**
 * Builds a new BillingInitializer per call from a PurchaseReporter and a TenjinPurchaseTracker,
 * each fetched from its own provider on every get().
 */
public final class BillingProviderFactory implements m5.a_2<BillingInitializer> {
  public final m5.a_2<PurchaseReporter> billingProvider;

  public final m5.a_2<TenjinPurchaseTracker> tenjinProvider;

  public BillingProviderFactory(m5.a_2<PurchaseReporter> billingProvider,
      m5.a_2<TenjinPurchaseTracker> tenjinProvider) {
    this.billingProvider = billingProvider;
    this.tenjinProvider = tenjinProvider;
  }

  @Override
  public BillingInitializer get() {
    return newInstance(billingProvider.get(), tenjinProvider.get());
  }

  public static BillingProviderFactory create(m5.a_2<PurchaseReporter> billingProvider,
      m5.a_2<TenjinPurchaseTracker> tenjinProvider) {
    return new BillingProviderFactory(billingProvider, tenjinProvider);
  }

  public static BillingInitializer newInstance(PurchaseReporter billingProvider,
      TenjinPurchaseTracker tenjinProvider) {
    return new BillingInitializer(billingProvider, tenjinProvider);
  }
}
