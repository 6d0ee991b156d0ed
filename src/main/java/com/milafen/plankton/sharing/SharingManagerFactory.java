/*
 * Supplies a PlanktonSharing for injection. Each get() resolves a Context and constructs a new
 * sharing object from it. The static createSharingManager serves components that already hold a
 * Context.
 */
package com.milafen.plankton.sharing;

import android.content.Context;
import javax.inject.Provider;

public final class SharingManagerFactory implements Provider<PlanktonSharing> {
  public final Provider<Context> contextProvider;

  public SharingManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlanktonSharing get() {
    return createSharingManager(contextProvider.get());
  }

  public static PlanktonSharing createSharingManager(Context context) {
    return new PlanktonSharing(context);
  }

  public static SharingManagerFactory create(Provider<Context> contextProvider) {
    return new SharingManagerFactory(contextProvider);
  }
}
