/*
 * Supplies PreferenceStore objects by taking SharedPreferences from a wrapped provider and
 * wrapping them; get and the static newInstance build the store the same way.
 */
package com.milafen.plankton.internal.helper;

import android.content.SharedPreferences;
import javax.inject.Provider;

public final class PreferencesFactory implements Provider {

  public final Provider<SharedPreferences> preferencesProvider;

  public PreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferenceStore get() {
    // The provider is queried again on every call, and each call returns a new store.
    return newInstance(preferencesProvider.get());
  }

  public static PreferencesFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(preferencesProvider);
  }

  public static PreferenceStore newInstance(SharedPreferences sharedPreferences) {
    return new PreferenceStore(sharedPreferences);
  }
}
