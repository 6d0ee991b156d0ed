/*
 * Provider for LocalLogManager that takes its remote config and runtime info from two further
 * providers. get() resolves both on every call and hands them to newInstance, which calls the
 * constructor; create is only another way to build the factory.
 */
package com.milafen.plankton.internal.manager;

import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig;
import javax.inject.Provider;

public final class LocalLogManagerFactory implements Provider {

  /**
   * Supplies the PlanktonRemoteConfig. It is stored without a null check, so a null provider fails
   * only in get().
   */
  public final Provider<PlanktonRemoteConfig> remoteConfigProvider;

  /**
   * Supplies the RuntimeInfoManager, which is passed second.
   */
  public final Provider<RuntimeInfoManager> runtimeInfoProvider;

  public LocalLogManagerFactory(Provider<PlanktonRemoteConfig> remoteConfigProvider,
      Provider<RuntimeInfoManager> runtimeInfoProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.runtimeInfoProvider = runtimeInfoProvider;
  }

  /**
   * Produces a LocalLogManager; both providers are resolved again on every call, and nothing is
   * cached.
   */
  @Override
  public LocalLogManager get() {
    return newInstance(remoteConfigProvider.get(), runtimeInfoProvider.get());
  }

  public static LocalLogManagerFactory create(Provider<PlanktonRemoteConfig> remoteConfigProvider,
      Provider<RuntimeInfoManager> runtimeInfoProvider) {
    return new LocalLogManagerFactory(remoteConfigProvider, runtimeInfoProvider);
  }

  /**
   * Remote config comes first and runtime info second, matching the LocalLogManager constructor.
   */
  public static LocalLogManager newInstance(PlanktonRemoteConfig planktonRemoteConfig,
      RuntimeInfoManager runtimeInfoManager) {
    return new LocalLogManager(planktonRemoteConfig, runtimeInfoManager);
  }
}
