package com.milafen.plankton.internal.helper;

import android.content.Context;

public final class ContextHelperFactory implements m5.a_2 {

  public final m5.a_2<Context> contextProvider;

  public ContextHelperFactory(m5.a_2<Context> contextProvider) {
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

  public static ContextHelperFactory create(m5.a_2<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }

  public static ConfigHelper newInstance(Context context) {
    return new ConfigHelper(context);
  }
}
