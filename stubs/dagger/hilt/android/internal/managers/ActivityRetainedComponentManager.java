package dagger.hilt.android.internal.managers;

import android.app.Activity;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stand-in for Hilt Android's ActivityRetainedComponentManager: makes one retained component per
 * activity object from the application's component (nothing here outlives the activity).
 */
public final class ActivityRetainedComponentManager implements GeneratedComponentManager<Object> {
  /** What the application's component serves to make retained components. */
  public interface ActivityRetainedComponentBuilderEntryPoint {
    ActivityRetainedComponentBuilder retainedComponentBuilder();
  }

  /** What a retained component serves: its lifecycle. */
  public interface ActivityRetainedLifecycleEntryPoint {
    ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  private final Activity activity;
  private final Object lock = new Object();
  private volatile Object component;

  public ActivityRetainedComponentManager(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Object generatedComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = EntryPoints.get(activity.getApplication(), ActivityRetainedComponentBuilderEntryPoint.class)
              .retainedComponentBuilder()
              .build();
        }
      }
    }
    return component;
  }
}
