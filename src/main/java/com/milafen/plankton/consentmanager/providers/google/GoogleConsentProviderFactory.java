/*
 * Creates GoogleConsentManager objects from an Android Context; get() fetches the Context from its
 * provider and passes it to the static newInstance, which calls the constructor.
 */
package com.milafen.plankton.consentmanager.providers.google;

import android.content.Context;
import javax.inject.Provider;

public final class GoogleConsentProviderFactory implements Provider<GoogleConsentManager> {
  public final Provider<Context> contextProvider;

  public GoogleConsentProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleConsentManager get() {
    // A new GoogleConsentManager on every call; nothing is cached.
    return newInstance(contextProvider.get());
  }

  public static GoogleConsentProviderFactory create(Provider<Context> contextProvider) {
    return new GoogleConsentProviderFactory(contextProvider);
  }

  public static GoogleConsentManager newInstance(Context context) {
    return new GoogleConsentManager(context);
  }
}
