package com.milafen.plankton.internal;

import com.milafen.plankton.sharing.PlanktonSharing;

/**
 * Injects the {@link PlanktonSharing} dependency into {@link ShortcutActivity}.
 */
public final class ShortcutActivityMembersInjector implements j4.b_2<ShortcutActivity> {
  public final m5.a_2<PlanktonSharing> sharingManagerProvider;

  public ShortcutActivityMembersInjector(m5.a_2<PlanktonSharing> sharingManagerProvider) {
    this.sharingManagerProvider = sharingManagerProvider;
  }

  @Override
  public void injectMembers(ShortcutActivity instance) {
    injectSharingManager(instance);
  }

  public static j4.b_2<ShortcutActivity> create(m5.a_2<PlanktonSharing> sharingManagerProvider) {
    return new ShortcutActivityMembersInjector(sharingManagerProvider);
  }

  public static void setSharingManager(ShortcutActivity instance, PlanktonSharing sharingManager) {
    // Writes the field directly, so planktonSharing must stay visible to this class's package.
    instance.planktonSharing = sharingManager;
  }

  public void injectSharingManager(ShortcutActivity instance) {
    // Fetches a PlanktonSharing from the provider on every injection; repeated calls on one
    // instance overwrite the field.
    setSharingManager(instance, sharingManagerProvider.get());
  }
}
