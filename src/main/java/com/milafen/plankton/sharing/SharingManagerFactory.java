package com.milafen.plankton.sharing;

import android.content.Context;

/**
 * Each get() builds a new PlanktonSharing from a Context freshly taken from contextProvider.
 * Nothing is cached.
 */
public final class SharingManagerFactory implements m5.a_2<PlanktonSharing> {
  public final m5.a_2<Context> contextProvider;

  public SharingManagerFactory(m5.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlanktonSharing get() {
    return createSharingManager(contextProvider.get());
  }

  public static PlanktonSharing createSharingManager(Context context) {
    return new PlanktonSharing(context);
  }

  public static SharingManagerFactory create(m5.a_2<Context> contextProvider) {
    return new SharingManagerFactory(contextProvider);
  }
}
