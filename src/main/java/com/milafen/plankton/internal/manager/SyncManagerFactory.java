package com.milafen.plankton.internal.manager;

import i7.z_2;

public final class SyncManagerFactory implements m5.a_2 {

  public final m5.a_2<RuntimeInfoManager> runtimeInfoProvider;

  public final m5.a_2<z_2> clockProvider;

  public final m5.a_2<TimeManager> trackerProvider;

  public SyncManagerFactory(m5.a_2<RuntimeInfoManager> runtimeInfoProvider,
      m5.a_2<z_2> clockProvider, m5.a_2<TimeManager> trackerProvider) {
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.clockProvider = clockProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Builds a new NetworkManager on each call from providers that are resolved again each time.
   */
  @Override
  public NetworkManager get() {
    return newInstance(runtimeInfoProvider.get(), clockProvider.get(), trackerProvider.get());
  }

  public static SyncManagerFactory create(m5.a_2<RuntimeInfoManager> runtimeInfoProvider,
      m5.a_2<z_2> clockProvider, m5.a_2<TimeManager> trackerProvider) {
    return new SyncManagerFactory(runtimeInfoProvider, clockProvider, trackerProvider);
  }

  /**
   * Order is runtime info, then utcClock, then TimeManager; trackerProvider supplies that
   * TimeManager, which must stay last.
   */
  public static NetworkManager newInstance(RuntimeInfoManager runtimeInfoManager, z_2 utcClock,
      TimeManager timeManager) {
    return new NetworkManager(runtimeInfoManager, utcClock, timeManager);
  }
}
