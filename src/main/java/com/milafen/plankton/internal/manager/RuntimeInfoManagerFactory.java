/*
 * Provider for RuntimeInfoManager, built from a Context, a DeviceInfoHelper, a PreferenceStore and
 * a ConfigHelper, each taken from its own provider. get() resolves the four in that order and
 * passes them to newInstance, which calls the constructor. create only wraps the providers.
 */
package com.milafen.plankton.internal.manager;

import android.content.Context;
import com.milafen.plankton.internal.helper.ConfigHelper;
import com.milafen.plankton.internal.helper.DeviceInfoHelper;
import com.milafen.plankton.internal.helper.PreferenceStore;
import javax.inject.Provider;

public final class RuntimeInfoManagerFactory implements Provider {

  /**
   * Supplies the Context that is given straight to the manager.
   */
  public final Provider<Context> contextProvider;

  /**
   * Resolved second; a provider that builds new helpers gives each manager its own
   * DeviceInfoHelper.
   */
  public final Provider<DeviceInfoHelper> deviceInfoHelperProvider;

  /**
   * DeviceInfoHelperFactory also gives its helper a PreferenceStore, so the manager and that
   * helper may each hold one.
   */
  public final Provider<PreferenceStore> storeProvider;

  public final Provider<ConfigHelper> configHelperProvider;

  /**
   * Providers are stored as given, with no null check; any failure appears only when get() runs.
   */
  public RuntimeInfoManagerFactory(Provider<Context> contextProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider, Provider<PreferenceStore> storeProvider,
      Provider<ConfigHelper> configHelperProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoHelperProvider = deviceInfoHelperProvider;
    this.storeProvider = storeProvider;
    this.configHelperProvider = configHelperProvider;
  }

  /**
   * Returns a new RuntimeInfoManager on each call and resolves all four providers again; nothing
   * is cached.
   */
  @Override
  public RuntimeInfoManager get() {
    return newInstance(contextProvider.get(), deviceInfoHelperProvider.get(), storeProvider.get(),
        configHelperProvider.get());
  }

  public static RuntimeInfoManagerFactory create(Provider<Context> contextProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider, Provider<PreferenceStore> storeProvider,
      Provider<ConfigHelper> configHelperProvider) {
    return new RuntimeInfoManagerFactory(contextProvider, deviceInfoHelperProvider, storeProvider, configHelperProvider);
  }

  /**
   * deviceInfoHelper and configHelper are passed on as given; argument order must follow the
   * RuntimeInfoManager constructor.
   */
  public static RuntimeInfoManager newInstance(Context context, DeviceInfoHelper deviceInfoHelper,
      PreferenceStore preferenceStore, ConfigHelper configHelper) {
    return new RuntimeInfoManager(context, deviceInfoHelper, preferenceStore, configHelper);
  }
}
