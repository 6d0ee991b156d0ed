package com.milafen.plankton.billing;

import javax.inject.Provider;

/**
 * Creates instances of {@link PlanktonBilling} from a {@link BillingInitializer}.
 */
public final class BillingClientFactory implements Provider<PlanktonBilling> {
  /**
   * Provider of the {@link BillingInitializer} passed to each new instance.
   */
  public final Provider<BillingInitializer> billingInitializerProvider;

  /**
   * Constructs a new {@link BillingClientFactory}.
   *
   * @param billingInitializerProvider Provider of the {@link BillingInitializer}.
   */
  public BillingClientFactory(Provider<BillingInitializer> billingInitializerProvider) {
    this.billingInitializerProvider = billingInitializerProvider;
  }

  /**
   * Creates a new instance of {@link PlanktonBilling}.
   *
   * @return A new {@link PlanktonBilling} instance.
   */
  @Override
  public PlanktonBilling get() {
    // billingInitializerProvider.get() runs on every call, so each PlanktonBilling may get a different
    // BillingInitializer unless that provider returns the same one.
    return newInstance(billingInitializerProvider.get());
  }

  public static BillingClientFactory create(Provider<BillingInitializer> billingInitializerProvider) {
    return new BillingClientFactory(billingInitializerProvider);
  }

  /**
   * Static path for callers that already hold a BillingInitializer and need no provider.
   */
  public static PlanktonBilling newInstance(BillingInitializer billingInitializer) {
    return new PlanktonBilling(billingInitializer);
  }
}
