/*
 * Assembles a BillingInitializer from a PurchaseReporter and a TenjinPurchaseTracker, the same
 * types that BillingManagerFactory and TenjinAnalyticsFactory produce. get() resolves both
 * providers on each call and passes the results, in constructor order, to the static newInstance.
 */
package com.milafen.plankton.billing;

import com.milafen.plankton.analytics.providers.tenjin.TenjinPurchaseTracker;
import javax.inject.Provider;

public final class BillingProviderFactory implements Provider<BillingInitializer> {
  public final Provider<PurchaseReporter> billingProvider;

  public final Provider<TenjinPurchaseTracker> tenjinProvider;

  public BillingProviderFactory(Provider<PurchaseReporter> billingProvider,
      Provider<TenjinPurchaseTracker> tenjinProvider) {
    this.billingProvider = billingProvider;
    this.tenjinProvider = tenjinProvider;
  }

  @Override
  public BillingInitializer get() {
    // Each call builds a new BillingInitializer; it shares a PurchaseReporter or tracker with
    // earlier ones only if the providers return the same objects.
    return newInstance(billingProvider.get(), tenjinProvider.get());
  }

  public static BillingProviderFactory create(Provider<PurchaseReporter> billingProvider,
      Provider<TenjinPurchaseTracker> tenjinProvider) {
    return new BillingProviderFactory(billingProvider, tenjinProvider);
  }

  public static BillingInitializer newInstance(PurchaseReporter purchaseReporter,
      TenjinPurchaseTracker tenjinPurchaseTracker) {
    return new BillingInitializer(purchaseReporter, tenjinPurchaseTracker);
  }
}
