package com.milafen.plankton.internal.manager;

import android.content.Context;
import com.milafen.plankton.internal.helper.ConfigHelper;
import com.milafen.plankton.internal.helper.DeviceInfoHelper;
import com.milafen.plankton.internal.helper.PreferenceStore;

public final class ClientFactory implements m5.a_2 {

  public final m5.a_2<Context> contextProvider;

  public final m5.a_2<DeviceInfoHelper> bundleProvider;

  public final m5.a_2<PreferenceStore> storeProvider;

  public final m5.a_2<ConfigHelper> helperProvider;

  /**
   * Providers are stored as given, with no null check; any failure appears only when get() runs.
   */
  public ClientFactory(m5.a_2<Context> contextProvider,
      m5.a_2<DeviceInfoHelper> bundleProvider, m5.a_2<PreferenceStore> storeProvider,
      m5.a_2<ConfigHelper> helperProvider) {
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

  public static ClientFactory create(m5.a_2<Context> contextProvider,
      m5.a_2<DeviceInfoHelper> bundleProvider, m5.a_2<PreferenceStore> storeProvider,
      m5.a_2<ConfigHelper> helperProvider) {
    return new ClientFactory(contextProvider, bundleProvider, storeProvider, helperProvider);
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
