/*
 * Base service that Hilt injects in onCreate. inject passes the service to the component's
 * injectSavingService at most once. The component manager is built lazily with double-checked
 * locking on a dedicated lock, and it backs both generatedComponent and componentManager. Fields
 * are assigned before the framework's Service.onCreate runs.
 */
package com.milafen.plankton.playservices;

import android.app.Service;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedService extends Service implements GeneratedComponentManager {
    /**
     * volatile so that the unlocked null check sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager generatedComponentManager;
    public final Object generatedComponentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.getOrCreateComponentManager().generatedComponent();
    }

    public dagger.hilt.android.internal.managers.ServiceComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.ServiceComponentManager getOrCreateComponentManager() {
        if (this.generatedComponentManager == null) {
            synchronized(this.generatedComponentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = this.createComponentManager();
                }
            }
        }

        return this.generatedComponentManager;
    }

    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate(), so fields are set before any subclass code that
        // follows its super call.
        this.inject();
        super.onCreate();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set first so that a repeat call does nothing. The cast assumes the
            // component implements SavingServiceInjector and this service is a SavingService.
            this.injected = true;
            ((SavingServiceInjector)this.generatedComponent()).injectSavingService(UnsafeCasts.unsafeCast(this));
        }

    }
}
