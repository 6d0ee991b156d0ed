/*
 * Provider that returns a new PlanktonPlayServices on every get(). The provider itself is one
 * shared instance, created by InstanceHolder's class initialization the first time getInstance
 * runs. createComponent performs the same construction without an instance.
 */
package com.milafen.plankton.playservices;

import javax.inject.Provider;

public final class ComponentProvider implements Provider<PlanktonPlayServices> {
  @Override
  public PlanktonPlayServices get() {
    return provideComponent();
  }

  public PlanktonPlayServices provideComponent() {
    return new PlanktonPlayServices();
  }

  public static ComponentProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static PlanktonPlayServices createComponent() {
    return new PlanktonPlayServices();
  }

  public static final class InstanceHolder {
    public static final ComponentProvider INSTANCE = new ComponentProvider();

    public static ComponentProvider instance() {
      return INSTANCE;
    }
  }
}
