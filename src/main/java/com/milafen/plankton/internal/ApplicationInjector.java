package com.milafen.plankton.internal;

/**
 * Injects the PlanktonApplication instance. Implemented by the application's
 * singleton component.
 */
public interface ApplicationInjector {
  /**
   * Called from PlanktonBaseApplication.injectIfNeeded, whose injected flag limits it to one call
   * per application.
   */
  void injectApplication(PlanktonApplication app);
}
