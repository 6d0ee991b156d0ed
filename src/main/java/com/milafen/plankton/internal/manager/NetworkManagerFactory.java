package com.milafen.plankton.internal.manager;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class NetworkManagerFactory implements Provider {

  public final Provider<RuntimeInfoManager> runtimeInfoProvider;

  public final Provider<Retrofit> clockProvider;

  public final Provider<TimeManager> trackerProvider;

  public NetworkManagerFactory(Provider<RuntimeInfoManager> runtimeInfoProvider,
      Provider<Retrofit> clockProvider, Provider<TimeManager> trackerProvider) {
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

  public static NetworkManagerFactory create(Provider<RuntimeInfoManager> runtimeInfoProvider,
      Provider<Retrofit> clockProvider, Provider<TimeManager> trackerProvider) {
    return new NetworkManagerFactory(runtimeInfoProvider, clockProvider, trackerProvider);
  }

  /**
   * Order is runtime info, then utcClock, then TimeManager; trackerProvider supplies that
   * TimeManager, which must stay last.
   */
  public static NetworkManager newInstance(RuntimeInfoManager runtimeInfoManager, Retrofit utcClock,
      TimeManager timeManager) {
    return new NetworkManager(runtimeInfoManager, utcClock, timeManager);
  }
}
