package com.milafen.plankton.billing;

import javax.inject.Provider;

/**
 * Creates instances of {@link PlanktonBilling} from a {@link BillingInitializer}.
 */
public final class BillingClientFactory implements Provider<PlanktonBilling> {
  /**
   * Provider of the {@link BillingInitializer} passed to each new instance.
   */
  public final Provider<BillingInitializer> configProvider;

  /**
   * Constructs a new {@link BillingClientFactory}.
   *
   * @param configProvider Provider of the {@link BillingInitializer}.
   */
  public BillingClientFactory(Provider<BillingInitializer> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * Creates a new instance of {@link PlanktonBilling}.
   *
   * @return A new {@link PlanktonBilling} instance.
   */
  @Override
  public PlanktonBilling get() {
    // configProvider.get() runs on every call, so each PlanktonBilling may get a different
    // BillingInitializer unless that provider returns the same one.
    return newInstance(configProvider.get());
  }

  public static BillingClientFactory create(Provider<BillingInitializer> configProvider) {
    return new BillingClientFactory(configProvider);
  }

  /**
   * Static path for callers that already hold a BillingInitializer and need no provider.
   */
  public static PlanktonBilling newInstance(BillingInitializer config) {
    return new PlanktonBilling(config);
  }
}
