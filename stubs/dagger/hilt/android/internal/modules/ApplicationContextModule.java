package dagger.hilt.android.internal.modules;

import android.content.Context;

/** Stand-in for Hilt Android's ApplicationContextModule: holds the application context the graph provides. */
public final class ApplicationContextModule {
  private final Context applicationContext;

  public ApplicationContextModule(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public Context provideContext() {
    return applicationContext;
  }
}
