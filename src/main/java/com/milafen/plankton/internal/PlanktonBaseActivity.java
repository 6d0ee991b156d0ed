package com.milafen.plankton.internal;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base class for the Plankton application's activity.
 *
 * <p>This class is responsible for managing the activity's lifecycle and providing the necessary
 * components for dependency injection.
 *
 * <p>It follows the Hilt pattern for activity-level dependency injection.
 */
public abstract class PlanktonBaseActivity extends ComponentActivity implements GeneratedComponentManager {

  /** The component manager holder for the application's activity-level component. */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;

  /** Lock for component manager initialization. */
  public final Object componentManagerLock = new Object();

  /** Whether injection has already run, to prevent multiple initializations. */
  public boolean injected = false;

  /**
   * Initializes the Plankton application's activity. This constructor registers the context
   * listener.
   */
  public PlanktonBaseActivity() {
    // Registering in the constructor puts the listener in place before onCreate; ComponentActivity
    // fires it from its own onCreate, so injection completes before a subclass's code after
    // super.onCreate().
    registerContextListener();
  }

  /**
   * Initializes the activity with the given content layout and registers the context listener.
   */
  public PlanktonBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  /**
   * Registers the context listener for the activity. This listener is triggered when the
   * activity's context becomes available.
   */
  public final void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /** Returns the activity component manager, initializing it if necessary. */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check stops two threads that both saw null from each creating one.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates the ActivityComponentManager for this Activity. This allows subclasses to provide their
   * own custom implementation for this Activity's ActivityComponentManager.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  /**
   * Injects the necessary dependencies into the Plankton application's activity.
   */
  public void inject() {
    // Set before injecting so later calls do nothing. The value from UnsafeCasts.unsafeCast(this) must be a
    // ShortcutActivity or the cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((ShortcutActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.<ShortcutActivity>unsafeCast(this));
    }
  }

  /**
   * Returns the generated component for this activity.
   */
  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
