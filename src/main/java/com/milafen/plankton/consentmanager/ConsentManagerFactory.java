package com.milafen.plankton.consentmanager;

import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager;

public final class ConsentManagerFactory implements m5.a_2<PlanktonConsentManager> {
  public final m5.a_2<GoogleConsentManager> providerProvider;

  public ConsentManagerFactory(m5.a_2<GoogleConsentManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public PlanktonConsentManager get() {
    // Unlike the other factories, this does not call providerProvider.get() itself; the provider
    // goes through t4.a_2.a, and that j4.a_2 is what PlanktonConsentManager receives.
    return newInstance(t4.a_2.a(providerProvider));
  }

  public static ConsentManagerFactory create(m5.a_2<GoogleConsentManager> providerProvider) {
    return new ConsentManagerFactory(providerProvider);
  }

  public static PlanktonConsentManager newInstance(
      j4.a_2<GoogleConsentManager> provider) {
    return new PlanktonConsentManager(provider);
  }
}
