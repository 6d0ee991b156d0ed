package com.milafen.plankton.internal.manager;

import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.internal.security.SecurityChecker;

public final class SessionManagerFactory implements m5.a_2 {

  public final m5.a_2<RuntimeInfoManager> runtimeInfoProvider;

  public final m5.a_2<PlanktonAnalytics2> analyticsProvider;

  public final m5.a_2<NetworkManager> configProvider;

  public final m5.a_2<LocalLogManager> clientProvider;

  public final m5.a_2<SecurityChecker> securityProvider;

  /**
   * No null checks here; a null provider fails with NullPointerException only once get() runs.
   */
  public SessionManagerFactory(m5.a_2<RuntimeInfoManager> runtimeInfoProvider,
      m5.a_2<PlanktonAnalytics2> analyticsProvider, m5.a_2<NetworkManager> configProvider,
      m5.a_2<LocalLogManager> clientProvider, m5.a_2<SecurityChecker> securityProvider) {
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.securityProvider = securityProvider;
  }

  /**
   * Queries every provider again on each call, so each result is a new PlanktonCoreManager built
   * from the current provider values.
   */
  @Override
  public PlanktonCoreManager get() {
    return newInstance(runtimeInfoProvider.get(), analyticsProvider.get(), configProvider.get(),
        clientProvider.get(), securityProvider.get());
  }

  public static SessionManagerFactory create(m5.a_2<RuntimeInfoManager> runtimeInfoProvider,
      m5.a_2<PlanktonAnalytics2> analyticsProvider, m5.a_2<NetworkManager> configProvider,
      m5.a_2<LocalLogManager> clientProvider, m5.a_2<SecurityChecker> securityProvider) {
    return new SessionManagerFactory(runtimeInfoProvider, analyticsProvider, configProvider, clientProvider, securityProvider);
  }

  /**
   * Parameter order must match the PlanktonCoreManager constructor: configProvider supplies the
   * NetworkManager and clientProvider the LocalLogManager.
   */
  public static PlanktonCoreManager newInstance(RuntimeInfoManager runtimeInfoManager,
      PlanktonAnalytics2 planktonAnalytics, NetworkManager networkManager,
      LocalLogManager localLogManager, SecurityChecker securityChecker) {
    return new PlanktonCoreManager(runtimeInfoManager, planktonAnalytics, networkManager, localLogManager, securityChecker);
  }
}
