package com.milafen.plankton.internal.manager;

import android.content.Context;
import com.milafen.plankton.internal.helper.ConfigHelper;
import com.milafen.plankton.internal.helper.DeviceInfoHelper;
import com.milafen.plankton.internal.helper.PreferenceStore;
import javax.inject.Provider;

public final class RuntimeInfoManagerFactory implements Provider {

  public final Provider<Context> contextProvider;

  public final Provider<DeviceInfoHelper> bundleProvider;

  public final Provider<PreferenceStore> storeProvider;

  public final Provider<ConfigHelper> helperProvider;

  /**
   * Providers are stored as given, with no null check; any failure appears only when get() runs.
   */
  public RuntimeInfoManagerFactory(Provider<Context> contextProvider,
      Provider<DeviceInfoHelper> bundleProvider, Provider<PreferenceStore> storeProvider,
      Provider<ConfigHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.bundleProvider = bundleProvider;
    this.storeProvider = storeProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Returns a new RuntimeInfoManager on each call and resolves all four providers again; nothing
   * is cached.
   */
  @Override
  public RuntimeInfoManager get() {
    return newInstance(contextProvider.get(), bundleProvider.get(), storeProvider.get(),
        helperProvider.get());
  }

  public static RuntimeInfoManagerFactory create(Provider<Context> contextProvider,
      Provider<DeviceInfoHelper> bundleProvider, Provider<PreferenceStore> storeProvider,
      Provider<ConfigHelper> helperProvider) {
    return new RuntimeInfoManagerFactory(contextProvider, bundleProvider, storeProvider, helperProvider);
  }

  /**
   * bundle is a DeviceInfoHelper and helper a ConfigHelper; argument order must follow the
   * RuntimeInfoManager constructor.
   */
  public static RuntimeInfoManager newInstance(Context context, DeviceInfoHelper bundle,
      PreferenceStore preferenceStore, ConfigHelper helper) {
    return new RuntimeInfoManager(context, bundle, preferenceStore, helper);
  }
}
