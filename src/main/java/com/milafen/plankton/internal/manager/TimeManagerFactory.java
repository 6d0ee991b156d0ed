/*
 * A shared factory for TimeManager, created when InstanceHolder is first loaded. None of its four
 * entry points keeps the TimeManager it builds.
 */
package com.milafen.plankton.internal.manager;

import javax.inject.Provider;

public final class TimeManagerFactory implements Provider {

  public static TimeManagerFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static TimeManager newInstance() {
    return new TimeManager();
  }

  public TimeManager createTimeManager() {
    return new TimeManager();
  }

  /**
   * The factory is one shared instance, but this method and both create methods return a new
   * TimeManager on each call.
   */
  @Override
  public Object get() {
    // The return type is Object, so a caller must cast the result to TimeManager.
    return new TimeManager();
  }

  // Lazily initialized singleton holder
  public static final class InstanceHolder {
    public static final TimeManagerFactory INSTANCE = new TimeManagerFactory();

    public static TimeManagerFactory getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }
}
