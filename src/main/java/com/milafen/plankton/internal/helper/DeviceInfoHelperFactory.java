/*
 * Provider for DeviceInfoHelper, built from a Context provider and a PreferenceStore provider.
 * get() resolves both and passes them to newInstance, which calls the constructor; create only
 * wraps the two providers.
 */
package com.milafen.plankton.internal.helper;

import android.content.Context;
import javax.inject.Provider;

public final class DeviceInfoHelperFactory implements Provider {

  public final Provider<Context> contextProvider;

  /**
   * Stored as given with no null check, so a null provider fails only when get() runs.
   */
  public final Provider<PreferenceStore> storeProvider;

  public DeviceInfoHelperFactory(Provider<Context> contextProvider, Provider<PreferenceStore> storeProvider) {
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

  /**
   * Equivalent to calling the constructor directly.
   */
  public static DeviceInfoHelperFactory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> storeProvider) {
    return new DeviceInfoHelperFactory(contextProvider, storeProvider);
  }

  /**
   * Argument order follows the DeviceInfoHelper constructor: context first, then the preference
   * store.
   */
  public static DeviceInfoHelper newInstance(Context context, PreferenceStore preferenceStore) {
    return new DeviceInfoHelper(context, preferenceStore);
  }
}
