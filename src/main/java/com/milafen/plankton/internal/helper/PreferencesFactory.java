package com.milafen.plankton.internal.helper;

import android.content.SharedPreferences;

public final class PreferencesFactory implements m5.a_2 {

  public final m5.a_2<SharedPreferences> preferencesProvider;

  public PreferencesFactory(m5.a_2<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Wraps whatever SharedPreferences the provider yields in a new PreferenceStore on each call.
   */
  @Override
  public PreferenceStore get() {
    return newInstance(preferencesProvider.get());
  }

  public static PreferencesFactory create(m5.a_2<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(preferencesProvider);
  }

  /**
   * Static path that needs no provider; it also allocates a new store.
   */
  public static PreferenceStore newInstance(SharedPreferences sharedPreferences) {
    return new PreferenceStore(sharedPreferences);
  }
}
