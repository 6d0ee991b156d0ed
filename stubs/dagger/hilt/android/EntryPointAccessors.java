package dagger.hilt.android;

import android.app.Application;
import android.content.Context;
import dagger.hilt.EntryPoints;

/** Stand-in for Hilt Android's EntryPointAccessors: an entry point read off the application's component. */
public final class EntryPointAccessors {
  private EntryPointAccessors() {}

  public static <T> T fromApplication(Context context, Class<T> entryPoint) {
    Context application = context instanceof Application ? context : context.getApplicationContext();
    return EntryPoints.get(application, entryPoint);
  }
}
