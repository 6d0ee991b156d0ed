/*
 * Fills in the planktonSharing field of a ShortcutActivity. injectMembers goes through
 * injectSharingManager, which asks the provider for a PlanktonSharing, and then through the static
 * setSharingManager, which assigns the field; the provider is consulted once per injection.
 */
package com.milafen.plankton.internal;

import com.milafen.plankton.sharing.PlanktonSharing;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the {@link PlanktonSharing} dependency into {@link ShortcutActivity}.
 */
public final class ShortcutActivityMembersInjector implements MembersInjector<ShortcutActivity> {
  public final Provider<PlanktonSharing> sharingManagerProvider;

  public ShortcutActivityMembersInjector(Provider<PlanktonSharing> sharingManagerProvider) {
    this.sharingManagerProvider = sharingManagerProvider;
  }

  @Override
  public void injectMembers(ShortcutActivity instance) {
    injectSharingManager(instance);
  }

  public static MembersInjector<ShortcutActivity> create(Provider<PlanktonSharing> sharingManagerProvider) {
    return new ShortcutActivityMembersInjector(sharingManagerProvider);
  }

  /**
   * Assigns the field directly, so ShortcutActivity.planktonSharing must stay accessible from this
   * package; a null argument is stored as is.
   */
  public static void setSharingManager(ShortcutActivity instance, PlanktonSharing sharingManager) {
    instance.planktonSharing = sharingManager;
  }

  public void injectSharingManager(ShortcutActivity instance) {
    setSharingManager(instance, sharingManagerProvider.get());
  }
}
