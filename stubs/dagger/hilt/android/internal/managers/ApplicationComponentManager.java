package dagger.hilt.android.internal.managers;

import dagger.hilt.internal.GeneratedComponentManager;

/** Stand-in for Hilt Android's ApplicationComponentManager: makes the application's component once. */
public final class ApplicationComponentManager implements GeneratedComponentManager<Object> {
  private final ComponentSupplier componentCreator;
  private final Object lock = new Object();
  private volatile Object component;

  public ApplicationComponentManager(ComponentSupplier componentCreator) {
    this.componentCreator = componentCreator;
  }

  @Override
  public Object generatedComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = componentCreator.get();
        }
      }
    }
    return component;
  }
}
