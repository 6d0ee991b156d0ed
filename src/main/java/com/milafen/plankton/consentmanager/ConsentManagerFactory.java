/*
 * Provides PlanktonConsentManager objects whose GoogleConsentManager dependency is handed over as
 * a dagger Lazy. The factory holds only a provider, and the static newInstance takes the Lazy
 * directly, so this factory itself never creates a GoogleConsentManager.
 */
package com.milafen.plankton.consentmanager;

import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ConsentManagerFactory implements Provider<PlanktonConsentManager> {
  public final Provider<GoogleConsentManager> googleConsentManagerProvider;

  public ConsentManagerFactory(Provider<GoogleConsentManager> googleConsentManagerProvider) {
    this.googleConsentManagerProvider = googleConsentManagerProvider;
  }

  @Override
  public PlanktonConsentManager get() {
    // Unlike the other factories, this does not call googleConsentManagerProvider.get() itself; the provider
    // goes through DoubleCheck.lazy, and that Lazy is what PlanktonConsentManager receives.
    return newInstance(DoubleCheck.lazy(googleConsentManagerProvider));
  }

  public static ConsentManagerFactory create(Provider<GoogleConsentManager> googleConsentManagerProvider) {
    return new ConsentManagerFactory(googleConsentManagerProvider);
  }

  /**
   * Each get() wraps the provider in a fresh Lazy that computes its value at most once, so two
   * managers from separate get() calls hold separate Lazy wrappers.
   */
  public static PlanktonConsentManager newInstance(
      Lazy<GoogleConsentManager> googleConsentManager) {
    return new PlanktonConsentManager(googleConsentManager);
  }
}
