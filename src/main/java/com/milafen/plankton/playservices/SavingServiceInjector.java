/*
 * Declares the single method a component implements to inject a SavingService.
 */
package com.milafen.plankton.playservices;

public interface SavingServiceInjector {
  void injectSavingService(SavingService service);
}
