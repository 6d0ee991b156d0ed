/*
 * Runs under BackendRunner so the start can go online. It waits for the tracker connect log, then
 * shows an interstitial from applovin and a rewarded from admob. It checks that each paid event
 * reaches AppsFlyerAdRevenue and TenjinSDK exactly once, with that network's details.
 */
package com.milafen.plankton.ads;

import static com.milafen.plankton.ads.AdTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.milafen.plankton.internal.BackendRunner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/** Paid events reach AppsFlyer and Tenjin once the start, with the backend up, has started them. */
@RunWith(BackendRunner.class)
public class AdRevenueTest {
  @Test
  public void paidEventsReachAppsFlyerAndTenjinPerMediation() throws Exception {
    AdTestSupport game = new AdTestSupport();
    // The start goes online against the backend stand-in and then starts the trackers.
    long deadline = System.currentTimeMillis() + 10_000;
    // Each pass moves the main looper 100 ms ahead and sleeps 20 ms of real time, so work on other
    // threads can post back. The loop stops early on connect, or gives up after ten seconds.
    while (count("TenjinSDK", "connect") == 0 && System.currentTimeMillis() < deadline) {
      ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    PlanktonAd ad = game.initialize(null, "applovin", "admob");
    ad.show("interstitial", "a");
    ad.show("rewarded", "b");
    idle();
    assertEquals(1, count("AppsFlyerAdRevenue", "logAdRevenue AppLovin applovinmax 0.002 USD"));
    assertEquals(1, count("AppsFlyerAdRevenue", "logAdRevenue ads googleadmob 0.002 USD"));
    assertEquals(1, count("TenjinSDK", "eventAdImpressionAppLovin", "\"network_name\":\"AppLovin\""));
    // value_micros of 2000 is the 0.002 revenue times one million.
    assertEquals(1, count("TenjinSDK", "eventAdImpressionAdMob", "\"value_micros\":2000"));
  }
}
