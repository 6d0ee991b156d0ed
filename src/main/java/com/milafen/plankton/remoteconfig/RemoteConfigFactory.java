/*
 * Provider whose get() returns a new PlanktonRemoteConfig each time. The provider itself is a
 * single shared instance held by InstanceHolder and created on first use of getInstance.
 * newRemoteConfig builds the same object without an instance.
 */
package com.milafen.plankton.remoteconfig;

import javax.inject.Provider;

public final class RemoteConfigFactory implements Provider<PlanktonRemoteConfig> {
  @Override
  public PlanktonRemoteConfig get() {
    return provideRemoteConfig();
  }

  public PlanktonRemoteConfig provideRemoteConfig() {
    return new PlanktonRemoteConfig();
  }

  public static RemoteConfigFactory getInstance() {
    return InstanceHolder.instance();
  }

  public static PlanktonRemoteConfig newRemoteConfig() {
    return new PlanktonRemoteConfig();
  }

  public static final class InstanceHolder {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    public static RemoteConfigFactory instance() {
      return INSTANCE;
    }
  }
}
