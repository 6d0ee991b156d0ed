/*
 * Base activity that receives its members from Hilt. Each constructor registers a context
 * listener, so inject() runs once the activity has a Context and passes the activity to the
 * component's injectTransparentActivity. The component manager is created lazily under
 * double-checked locking and shared by generatedComponent and componentManager. The default
 * ViewModel factory is wrapped so that view models resolve through the same component.
 */
package com.milafen.plankton.playservices;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedActivity extends ComponentActivity implements GeneratedComponentManager {
    /**
     * volatile so that a thread reading it outside the lock sees a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager generatedComponentManager;
    public final Object lock;
    /**
     * Keeps inject() from assigning members more than once if the listener fires again.
     */
    public boolean injected;

    public InjectedActivity() {
        this.lock = new Object();
        this.injected = false;
        this.registerContextListener();
    }

    public InjectedActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.lock = new Object();
        this.injected = false;
        this.registerContextListener();
    }

    public final void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Context availability is dispatched from ComponentActivity's onCreate, so fields
                // are set by the time a subclass's onCreate has called super.
                InjectedActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getOrCreateComponentManager() {
        if (this.generatedComponentManager == null) {
            synchronized(this.lock) {
                // The second check stops a thread that waited on the lock from replacing a manager
                // that another thread just created.
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = this.createComponentManager();
                }
            }
        }

        return this.generatedComponentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a reentrant call skips. The cast requires the
            // component to implement TransparentActivityInjector and this activity to be a
            // TransparentActivity; otherwise a ClassCastException is thrown.
            this.injected = true;
            ((TransparentActivityInjector)this.generatedComponent()).injectTransparentActivity(UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getOrCreateComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
