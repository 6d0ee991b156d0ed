package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;

/** Stand-in for Hilt Android's provider of a retained component's lifecycle: a new one per component. */
public final class ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory {
  private ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory() {}

  public static ActivityRetainedLifecycle provideActivityRetainedLifecycle() {
    // Empty: Hilt's lifecycle also takes cleared listeners.
    return new ActivityRetainedLifecycle() {};
  }
}
