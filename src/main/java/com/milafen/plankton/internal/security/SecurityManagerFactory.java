package com.milafen.plankton.internal.security;

import android.content.Context;

import com.milafen.plankton.internal.manager.NetworkManager;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;

public final class SecurityManagerFactory implements m5.a_2<SecurityChecker> {
  public final m5.a_2<Context> contextProvider;

  public final m5.a_2<NetworkManager> managerProvider;

  /**
   * The field names do not match their types: storeProvider supplies TimeManager and keyProvider
   * supplies RuntimeInfoManager.
   */
  public final m5.a_2<TimeManager> storeProvider;

  public final m5.a_2<RuntimeInfoManager> keyProvider;

  public SecurityManagerFactory(m5.a_2<Context> contextProvider,
      m5.a_2<NetworkManager> managerProvider, m5.a_2<TimeManager> storeProvider,
      m5.a_2<RuntimeInfoManager> keyProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.storeProvider = storeProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public SecurityChecker get() {
    // managerProvider is passed on through t4.a_2.a without calling get(), while the other three
    // dependencies are resolved now. The arguments must stay in the order context, network, time,
    // runtime info.
    return provideSecurityManager(contextProvider.get(), t4.a_2.a(managerProvider), storeProvider.get(), keyProvider.get());
  }

  public static SecurityChecker provideSecurityManager(Context context,
      j4.a_2<NetworkManager> managerProvider, TimeManager storeProvider,
      RuntimeInfoManager key) {
    return new SecurityChecker(context, managerProvider, storeProvider, key);
  }

  public static SecurityManagerFactory create(m5.a_2<Context> contextProvider,
      m5.a_2<NetworkManager> managerProvider, m5.a_2<TimeManager> storeProvider,
      m5.a_2<RuntimeInfoManager> keyProvider) {
    return new SecurityManagerFactory(contextProvider, managerProvider, storeProvider, keyProvider);
  }
}
