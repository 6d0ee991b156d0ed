/*
 * Assigns a SavingService's planktonAnalytics field. injectMembers fetches a PlanktonAnalytics2
 * from the provider on every call and hands it to the static injectAnalytics. A caller that
 * already holds the value can call the static method directly.
 */
package com.milafen.plankton.playservices;

import com.milafen.plankton.analytics.PlanktonAnalytics2;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SavingServiceMembersInjector implements MembersInjector<SavingService> {
  public final Provider<PlanktonAnalytics2> analyticsProvider;

  public SavingServiceMembersInjector(Provider<PlanktonAnalytics2> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SavingService> create(
      Provider<PlanktonAnalytics2> analyticsProvider) {
    return new SavingServiceMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SavingService instance) {
    injectAnalytics(instance);
  }

  public void injectAnalytics(SavingService instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package.
   */
  public static void injectAnalytics(SavingService instance, PlanktonAnalytics2 analytics) {
    instance.planktonAnalytics = analytics;
  }
}
