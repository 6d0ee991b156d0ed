/*
 * Assigns a TransparentActivity's planktonPlayServices field. injectMembers asks the provider for
 * a PlanktonPlayServices each time and passes it to the static injectDependency. A caller that
 * already holds the instance can use the static form directly.
 */
package com.milafen.plankton.playservices;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransparentActivityMembersInjector implements MembersInjector<TransparentActivity> {
  public final Provider<PlanktonPlayServices> dependencyProvider;

  public TransparentActivityMembersInjector(Provider<PlanktonPlayServices> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<TransparentActivity> create(
      Provider<PlanktonPlayServices> dependencyProvider) {
    return new TransparentActivityMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(TransparentActivity instance) {
    injectDependency(instance);
  }

  public void injectDependency(TransparentActivity instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * Direct field write, so planktonPlayServices must remain accessible from this package.
   */
  public static void injectDependency(TransparentActivity instance,
      PlanktonPlayServices dependency) {
    instance.planktonPlayServices = dependency;
  }
}
