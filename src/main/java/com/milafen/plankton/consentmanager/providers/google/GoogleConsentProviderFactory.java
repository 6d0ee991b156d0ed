package com.milafen.plankton.consentmanager.providers.google;

import android.content.Context;

/**
 * Creates a new GoogleConsentManager from the Context supplied by contextProvider on each get();
 * no instance is kept between calls.
 */
public final class GoogleConsentProviderFactory implements m5.a_2<GoogleConsentManager> {
  public final m5.a_2<Context> contextProvider;

  public GoogleConsentProviderFactory(m5.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleConsentManager get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleConsentProviderFactory create(m5.a_2<Context> contextProvider) {
    return new GoogleConsentProviderFactory(contextProvider);
  }

  public static GoogleConsentManager newInstance(Context context) {
    return new GoogleConsentManager(context);
  }
}
