package com.milafen.plankton.internal;

/**
 * Injects a ShortcutActivity instance. Implemented by the activity
 * component.
 */
public interface ShortcutActivityInjector {
  /**
   * Called from PlanktonBaseActivity.inject, whose injected flag limits it to one call per
   * activity.
   */
  void injectActivity(ShortcutActivity activity);
}
