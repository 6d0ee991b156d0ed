/*
 * Builds a SecurityChecker for injection from four providers. get() resolves the context,
 * TimeManager and RuntimeInfoManager immediately, and a new checker is created on each call.
 * DoubleCheck.lazy defers creation of the NetworkManager until the checker first calls get() on
 * its Lazy. After that, the same instance is returned for the life of that checker.
 */
package com.milafen.plankton.internal.security;

import android.content.Context;

import com.milafen.plankton.internal.manager.NetworkManager;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SecurityManagerFactory implements Provider<SecurityChecker> {
  public final Provider<Context> contextProvider;

  /**
   * Supplies the NetworkManager, which is the only dependency handed over as a Lazy.
   */
  public final Provider<NetworkManager> managerProvider;

  /**
   * Supplies the TimeManager, passed as the checker's third constructor argument.
   */
  public final Provider<TimeManager> storeProvider;

  /**
   * Supplies the RuntimeInfoManager, passed as the checker's fourth constructor argument.
   */
  public final Provider<RuntimeInfoManager> keyProvider;

  public SecurityManagerFactory(Provider<Context> contextProvider,
      Provider<NetworkManager> managerProvider, Provider<TimeManager> storeProvider,
      Provider<RuntimeInfoManager> keyProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.storeProvider = storeProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public SecurityChecker get() {
    // managerProvider is passed on through DoubleCheck.lazy without calling get(), while the other three
    // dependencies are resolved now. The arguments must stay in the order context, network, time,
    // runtime info.
    return provideSecurityManager(contextProvider.get(), DoubleCheck.lazy(managerProvider), storeProvider.get(), keyProvider.get());
  }

  /**
   * Static so that a component can pass values it has already resolved. Nothing is cached here, so
   * scoping is left to whoever calls it.
   */
  public static SecurityChecker provideSecurityManager(Context context,
      Lazy<NetworkManager> managerProvider, TimeManager storeProvider,
      RuntimeInfoManager key) {
    return new SecurityChecker(context, managerProvider, storeProvider, key);
  }

  /**
   * Creates a factory that keeps the four providers without resolving any of them.
   */
  public static SecurityManagerFactory create(Provider<Context> contextProvider,
      Provider<NetworkManager> managerProvider, Provider<TimeManager> storeProvider,
      Provider<RuntimeInfoManager> keyProvider) {
    return new SecurityManagerFactory(contextProvider, managerProvider, storeProvider, keyProvider);
  }
}
