package dagger.hilt.android.internal.managers;

import android.app.Activity;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stand-in for Hilt Android's ActivityComponentManager: makes the activity's component once, from
 * its retained component, which comes from the application's component.
 */
public class ActivityComponentManager implements GeneratedComponentManager<Object> {
  /** What a retained component serves to make activity components. */
  public interface ActivityComponentBuilderEntryPoint {
    ActivityComponentBuilder activityComponentBuilder();
  }

  private final Activity activity;
  private final ActivityRetainedComponentManager retainedComponentManager;
  private final Object lock = new Object();
  private volatile Object component;

  public ActivityComponentManager(Activity activity) {
    this.activity = activity;
    // A new retained manager per activity object, so a recreated activity gets a new retained
    // component, where Hilt keeps that component across configuration changes.
    this.retainedComponentManager = new ActivityRetainedComponentManager(activity);
  }

  @Override
  public Object generatedComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(
                "The activity's Application has no component to inject from: " + activity.getApplication());
          }
          component = EntryPoints.get(retainedComponentManager, ActivityComponentBuilderEntryPoint.class)
              .activityComponentBuilder()
              .activity(activity)
              .build();
        }
      }
    }
    return component;
  }
}
