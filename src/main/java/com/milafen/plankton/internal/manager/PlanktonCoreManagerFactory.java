/*
 * Provider for PlanktonCoreManager, which needs runtime info, the analytics entry point
 * PlanktonAnalytics2, the network manager, the local log manager and the security checker. Each
 * comes from its own provider, stored at construction. get() resolves them in exactly that order
 * on every call and passes them to newInstance, which calls the constructor. create builds the
 * same factory as the constructor does.
 */
package com.milafen.plankton.internal.manager;

import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.internal.security.SecurityChecker;
import javax.inject.Provider;

public final class PlanktonCoreManagerFactory implements Provider {

  /**
   * Resolved first; when one provider throws, the providers after it are never asked.
   */
  public final Provider<RuntimeInfoManager> runtimeInfoProvider;

  /**
   * Despite its name, this is a javax Provider of PlanktonAnalytics2, not an AnalyticsProvider
   * tracker.
   */
  public final Provider<PlanktonAnalytics2> analyticsProvider;

  /**
   * Its result goes third, between the analytics instance and the local log manager.
   */
  public final Provider<NetworkManager> networkManagerProvider;

  public final Provider<LocalLogManager> localLogManagerProvider;

  /**
   * Resolved last, so its instance is obtained only after the other four have succeeded.
   */
  public final Provider<SecurityChecker> securityProvider;

  /**
   * No null checks here; a null provider fails with NullPointerException only once get() runs.
   */
  public PlanktonCoreManagerFactory(Provider<RuntimeInfoManager> runtimeInfoProvider,
      Provider<PlanktonAnalytics2> analyticsProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LocalLogManager> localLogManagerProvider, Provider<SecurityChecker> securityProvider) {
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.localLogManagerProvider = localLogManagerProvider;
    this.securityProvider = securityProvider;
  }

  /**
   * Queries every provider again on each call, so each result is a new PlanktonCoreManager built
   * from the current provider values.
   */
  @Override
  public PlanktonCoreManager get() {
    return newInstance(runtimeInfoProvider.get(), analyticsProvider.get(), networkManagerProvider.get(),
        localLogManagerProvider.get(), securityProvider.get());
  }

  public static PlanktonCoreManagerFactory create(Provider<RuntimeInfoManager> runtimeInfoProvider,
      Provider<PlanktonAnalytics2> analyticsProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LocalLogManager> localLogManagerProvider, Provider<SecurityChecker> securityProvider) {
    return new PlanktonCoreManagerFactory(runtimeInfoProvider, analyticsProvider, networkManagerProvider, localLogManagerProvider, securityProvider);
  }

  /**
   * Parameter order must match the PlanktonCoreManager constructor: networkManagerProvider supplies the
   * NetworkManager and localLogManagerProvider the LocalLogManager.
   */
  public static PlanktonCoreManager newInstance(RuntimeInfoManager runtimeInfoManager,
      PlanktonAnalytics2 planktonAnalytics, NetworkManager networkManager,
      LocalLogManager localLogManager, SecurityChecker securityChecker) {
    return new PlanktonCoreManager(runtimeInfoManager, planktonAnalytics, networkManager, localLogManager, securityChecker);
  }
}
