package com.milafen.plankton.internal.helper;

import android.content.Context;
import javax.inject.Provider;

public final class ContextHelperFactory implements Provider {

  public final Provider<Context> contextProvider;

  public ContextHelperFactory(Provider<Context> contextProvider) {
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

  public static ContextHelperFactory create(Provider<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }

  public static ConfigHelper newInstance(Context context) {
    return new ConfigHelper(context);
  }
}
