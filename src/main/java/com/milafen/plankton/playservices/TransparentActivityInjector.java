/*
 * Declares the single method a component implements to inject a TransparentActivity.
 */
package com.milafen.plankton.playservices;

public interface TransparentActivityInjector {
  void injectTransparentActivity(TransparentActivity activity);
}
