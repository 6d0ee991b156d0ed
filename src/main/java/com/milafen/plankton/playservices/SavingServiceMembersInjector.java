package com.milafen.plankton.playservices;

import com.milafen.plankton.analytics.PlanktonAnalytics2;

public final class SavingServiceMembersInjector implements j4.b_2<SavingService> {
  public final m5.a_2<PlanktonAnalytics2> analyticsProvider;

  public SavingServiceMembersInjector(m5.a_2<PlanktonAnalytics2> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static j4.b_2<SavingService> create(
      m5.a_2<PlanktonAnalytics2> analyticsProvider) {
    return new SavingServiceMembersInjector(analyticsProvider);
  }

  /**
   * Unchecked cast: any instance that is not a SavingService throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectAnalytics((SavingService) instance);
  }

  public void injectAnalytics(SavingService instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The field is assigned directly, so planktonAnalytics must remain accessible from this package.
   */
  public static void injectAnalytics(SavingService instance, PlanktonAnalytics2 analytics) {
    instance.planktonAnalytics = analytics;
  }
}
