/*
 * Builds DebugLoggingInterceptor objects, and get, createInterceptor and newInstance each return a
 * new one. The factory itself is one shared instance held in InstanceHolder.
 */
package com.milafen.plankton.internal.http.interceptor;

import javax.inject.Provider;

public final class InterceptorFactory implements Provider {

  public static InterceptorFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static DebugLoggingInterceptor newInstance() {
    return new DebugLoggingInterceptor();
  }

  public DebugLoggingInterceptor createInterceptor() {
    return new DebugLoggingInterceptor();
  }

  @Override
  public Object get() {
    return new DebugLoggingInterceptor();
  }

  // Lazily initialized singleton holder
  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first used, since the JVM initializes a nested class on first
     * access.
     */
    public static final InterceptorFactory INSTANCE = new InterceptorFactory();

    public static InterceptorFactory getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }
}
