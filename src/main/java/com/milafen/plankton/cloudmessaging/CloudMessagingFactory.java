package com.milafen.plankton.cloudmessaging;

import javax.inject.Provider;

/**
 * Factory for creating instances of PlanktonFirebaseMessaging
 */
public final class CloudMessagingFactory implements Provider<PlanktonFirebaseMessaging> {
  /**
   * Holder class defers creating the shared factory until first access; the JVM runs this static
   * initialization only once.
   */
  public static final class InstanceHolder {
    public static final CloudMessagingFactory INSTANCE = new CloudMessagingFactory();

    public static CloudMessagingFactory getInstance() {
      return INSTANCE;
    }
  }

  public static CloudMessagingFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Creates a new instance of PlanktonFirebaseMessaging
   */
  public static PlanktonFirebaseMessaging createService() {
    return new PlanktonFirebaseMessaging();
  }

  public PlanktonFirebaseMessaging newService() {
    return createService();
  }

  @Override
  public PlanktonFirebaseMessaging get() {
    // Same result as newService(): a new PlanktonFirebaseMessaging per call, never a cached one.
    return new PlanktonFirebaseMessaging();
  }
}
