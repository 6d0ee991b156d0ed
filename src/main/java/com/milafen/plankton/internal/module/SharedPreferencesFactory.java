package com.milafen.plankton.internal.module;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each get() asks contextProvider for a Context and builds SharedPreferences from it; nothing is
 * cached here.
 */
public final class SharedPreferencesFactory implements m5.a_2<SharedPreferences> {
  public final m5.a_2<Context> contextProvider;

  public SharedPreferencesFactory(m5.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  /**
   * Static so code that already holds a Context can build the preferences without a factory.
   */
  public static SharedPreferences provideSharedPreferences(Context context) {
    return t4.b_2.c(SharedPreferencesModule.INSTANCE.getPrefs(context));
  }

  public static SharedPreferencesFactory create(m5.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }
}
