/*
 * Provider for ConfigHelper that keeps a Context provider and builds a helper from it on each
 * get(). create and newInstance give the same results without going through get.
 */
package com.milafen.plankton.internal.helper;

import android.content.Context;
import javax.inject.Provider;

public final class ConfigHelperFactory implements Provider {

  public final Provider<Context> contextProvider;

  public ConfigHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Queries contextProvider on every call and returns a new ConfigHelper each time; nothing is
   * cached.
   */
  @Override
  public ConfigHelper get() {
    return newInstance(contextProvider.get());
  }

  public static ConfigHelperFactory create(Provider<Context> contextProvider) {
    return new ConfigHelperFactory(contextProvider);
  }

  /**
   * Needs no provider, for callers that already hold a Context.
   */
  public static ConfigHelper newInstance(Context context) {
    return new ConfigHelper(context);
  }
}
