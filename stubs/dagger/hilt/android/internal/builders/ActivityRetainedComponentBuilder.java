package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ActivityRetainedComponent;

/** Stand-in for Hilt Android's ActivityRetainedComponentBuilder: builds the component kept across an activity's restarts. */
public interface ActivityRetainedComponentBuilder {
  ActivityRetainedComponent build();
}
