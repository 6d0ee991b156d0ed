package dagger.hilt.android.internal.modules;

import android.content.Context;
import dagger.internal.Preconditions;

/** Stand-in for Hilt Android's provider of the application context from ApplicationContextModule. */
public final class ApplicationContextModule_ProvideContextFactory {
  private ApplicationContextModule_ProvideContextFactory() {}

  public static Context provideContext(ApplicationContextModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideContext());
  }
}
