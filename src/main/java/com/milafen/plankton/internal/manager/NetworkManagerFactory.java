/*
 * Provider for NetworkManager. Providers for runtime info, a Retrofit instance and a TimeManager
 * are stored at construction. Each get() resolves them in that order and passes them to
 * newInstance, which calls the constructor. create only wraps the three providers.
 */
package com.milafen.plankton.internal.manager;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class NetworkManagerFactory implements Provider {

  public final Provider<RuntimeInfoManager> runtimeInfoProvider;

  /**
   * Resolved on every get(), so a provider that returns new instances gives each NetworkManager
   * its own Retrofit.
   */
  public final Provider<Retrofit> retrofitProvider;

  public final Provider<TimeManager> timeManagerProvider;

  /**
   * No null checks; a null provider fails only once get() runs.
   */
  public NetworkManagerFactory(Provider<RuntimeInfoManager> runtimeInfoProvider,
      Provider<Retrofit> retrofitProvider, Provider<TimeManager> timeManagerProvider) {
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.retrofitProvider = retrofitProvider;
    this.timeManagerProvider = timeManagerProvider;
  }

  /**
   * Builds a new NetworkManager on each call from providers that are resolved again each time.
   */
  @Override
  public NetworkManager get() {
    return newInstance(runtimeInfoProvider.get(), retrofitProvider.get(), timeManagerProvider.get());
  }

  public static NetworkManagerFactory create(Provider<RuntimeInfoManager> runtimeInfoProvider,
      Provider<Retrofit> retrofitProvider, Provider<TimeManager> timeManagerProvider) {
    return new NetworkManagerFactory(runtimeInfoProvider, retrofitProvider, timeManagerProvider);
  }

  /**
   * Order is runtime info, then retrofit, then TimeManager; timeManagerProvider supplies that
   * TimeManager, which must stay last.
   */
  public static NetworkManager newInstance(RuntimeInfoManager runtimeInfoManager, Retrofit retrofit,
      TimeManager timeManager) {
    return new NetworkManager(runtimeInfoManager, retrofit, timeManager);
  }
}
