package com.milafen.plankton.internal;

import android.app.Application;

/**
 * Abstract base class for the Plankton application.
 *
 * <p>This class is responsible for managing the application's lifecycle and providing the necessary
 * components for dependency injection.
 *
 * <p>It follows the Hilt pattern for application-level dependency injection.
 */
public abstract class PlanktonBaseApplication extends Application implements s4.b_2 {
  /**
   * Whether injection has already run, to prevent multiple initializations.
   */
  public boolean injected = false;

  /**
   * The component manager holder for the application's component.
   */
  public final dagger.hilt.android.internal.managers.d_2 componentManagerHolder =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    @Override
    public Object get() {
      return new PlanktonComponent.Builder()
          .applicationContextModule(new r4.a_2(PlanktonBaseApplication.this))
          .build();
    }
  });

  /**
   * Returns the component manager holder for the application's component.
   *
   * @return The component manager holder.
   */
  public final dagger.hilt.android.internal.managers.d_2 getComponentManagerHolder() {
    return componentManagerHolder;
  }

  /**
   * Injects the necessary dependencies into the Plankton application.
   */
  public void injectIfNeeded() {
    // The flag is set before injecting, so a reentrant call does nothing; there is no locking. The
    // value from s4.d_2.a(this) must be a PlanktonApplication or the cast throws.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(((PlanktonApplication) s4.d_2.a(this)));
    }
  }

  public s4.b_2 componentManager() {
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
