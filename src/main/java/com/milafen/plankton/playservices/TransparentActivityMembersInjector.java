package com.milafen.plankton.playservices;

public final class TransparentActivityMembersInjector implements j4.b_2<TransparentActivity> {
  public final m5.a_2<PlanktonPlayServices> dependencyProvider;

  public TransparentActivityMembersInjector(m5.a_2<PlanktonPlayServices> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static j4.b_2<TransparentActivity> create(
      m5.a_2<PlanktonPlayServices> dependencyProvider) {
    return new TransparentActivityMembersInjector(dependencyProvider);
  }

  /**
   * Unchecked cast: any instance that is not a TransparentActivity throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectDependency((TransparentActivity) instance);
  }

  public void injectDependency(TransparentActivity instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * The field is assigned directly, so planktonPlayServices must remain accessible from this
   * package.
   */
  public static void injectDependency(TransparentActivity instance,
      PlanktonPlayServices dependency) {
    instance.planktonPlayServices = dependency;
  }
}
