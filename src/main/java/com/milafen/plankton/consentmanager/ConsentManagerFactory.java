package com.milafen.plankton.consentmanager;

import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ConsentManagerFactory implements Provider<PlanktonConsentManager> {
  public final Provider<GoogleConsentManager> providerProvider;

  public ConsentManagerFactory(Provider<GoogleConsentManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public PlanktonConsentManager get() {
    // Unlike the other factories, this does not call providerProvider.get() itself; the provider
    // goes through DoubleCheck.lazy, and that Lazy is what PlanktonConsentManager receives.
    return newInstance(DoubleCheck.lazy(providerProvider));
  }

  public static ConsentManagerFactory create(Provider<GoogleConsentManager> providerProvider) {
    return new ConsentManagerFactory(providerProvider);
  }

  public static PlanktonConsentManager newInstance(
      Lazy<GoogleConsentManager> provider) {
    return new PlanktonConsentManager(provider);
  }
}
