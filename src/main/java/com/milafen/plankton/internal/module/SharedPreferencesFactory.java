/*
 * Supplies SharedPreferences for injection by resolving a Context and asking
 * SharedPreferencesModule for the preferences. Only the context provider is held, so every get()
 * resolves it anew. A null result from the module makes checkNotNullFromProvides throw instead of
 * returning.
 */
package com.milafen.plankton.internal.module;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
  public final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  /**
   * Static entry point for a component that already holds a Context.
   */
  public static SharedPreferences provideSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(SharedPreferencesModule.INSTANCE.getPrefs(context));
  }

  public static SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }
}
