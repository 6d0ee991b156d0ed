package com.milafen.plankton.internal.manager;

import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig;

public final class ConfigManagerFactory implements m5.a_2 {

  public final m5.a_2<PlanktonRemoteConfig> remoteConfigProvider;

  public final m5.a_2<RuntimeInfoManager> runtimeInfoProvider;

  public ConfigManagerFactory(m5.a_2<PlanktonRemoteConfig> remoteConfigProvider,
      m5.a_2<RuntimeInfoManager> runtimeInfoProvider) {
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

  public static ConfigManagerFactory create(m5.a_2<PlanktonRemoteConfig> remoteConfigProvider,
      m5.a_2<RuntimeInfoManager> runtimeInfoProvider) {
    return new ConfigManagerFactory(remoteConfigProvider, runtimeInfoProvider);
  }

  /**
   * Remote config comes first and runtime info second, matching the LocalLogManager constructor.
   */
  public static LocalLogManager newInstance(PlanktonRemoteConfig planktonRemoteConfig,
      RuntimeInfoManager runtimeInfoManager) {
    return new LocalLogManager(planktonRemoteConfig, runtimeInfoManager);
  }
}
