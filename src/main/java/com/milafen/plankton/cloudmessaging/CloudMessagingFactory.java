package com.milafen.plankton.cloudmessaging;

import javax.inject.Provider;

/**
 * Factory for creating instances of FcmTokenAspect
 */
public final class CloudMessagingFactory implements Provider<FcmTokenAspect> {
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
   * Creates a new instance of FcmTokenAspect
   */
  public static FcmTokenAspect createService() {
    return new FcmTokenAspect();
  }

  public FcmTokenAspect newService() {
    return createService();
  }

  @Override
  public FcmTokenAspect get() {
    // Same result as newService(): a new FcmTokenAspect per call, never a cached one.
    return new FcmTokenAspect();
  }
}
