package com.milafen.plankton.internal.helper;

import android.content.Context;

public final class BundleFactory implements m5.a_2 {

  public final m5.a_2<Context> contextProvider;

  public final m5.a_2<PreferenceStore> storeProvider;

  public BundleFactory(m5.a_2<Context> contextProvider, m5.a_2<PreferenceStore> storeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Produces a DeviceInfoHelper; both providers are queried again on every call, and no result is
   * cached.
   */
  @Override
  public DeviceInfoHelper get() {
    return newInstance(contextProvider.get(), storeProvider.get());
  }

  public static BundleFactory create(m5.a_2<Context> contextProvider,
      m5.a_2<PreferenceStore> storeProvider) {
    return new BundleFactory(contextProvider, storeProvider);
  }

  /**
   * Argument order follows the DeviceInfoHelper constructor: context first, then the preference
   * store.
   */
  public static DeviceInfoHelper newInstance(Context context, PreferenceStore preferenceStore) {
    return new DeviceInfoHelper(context, preferenceStore);
  }
}
