package com.milafen.plankton.internal;

import android.app.Application;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base class for the Plankton application.
 *
 * <p>This class is responsible for managing the application's lifecycle and providing the necessary
 * components for dependency injection.
 *
 * <p>It follows the Hilt pattern for application-level dependency injection.
 */
public abstract class PlanktonBaseApplication extends Application implements GeneratedComponentManager {
  /**
   * Whether injection has already run, to prevent multiple initializations.
   */
  public boolean injected = false;

  /**
   * The component manager holder for the application's component.
   */
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManagerHolder =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
    @Override
    public Object get() {
      return new PlanktonComponent.Builder()
          .applicationModule(new ApplicationContextModule(PlanktonBaseApplication.this))
          .build();
    }
  });

  /**
   * Returns the component manager holder for the application's component.
   *
   * @return The component manager holder.
   */
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManagerHolder() {
    return componentManagerHolder;
  }

  /**
   * Injects the necessary dependencies into the Plankton application.
   */
  public void injectIfNeeded() {
    // The flag is set before injecting, so a reentrant call does nothing; there is no locking. The
    // value from UnsafeCasts.unsafeCast(this) must be a PlanktonApplication or the cast throws.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(UnsafeCasts.<PlanktonApplication>unsafeCast(this));
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManagerHolder();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManagerHolder().generatedComponent();
  }

  @Override public void onCreate() {
    // Injecting before super.onCreate() means fields are already set when code after the super
    // call in a subclass runs.
    injectIfNeeded();
    super.onCreate();
  }
}
