/*
 * Each test takes a fresh AdTestSupport, so load state, retries and flags never carry over between
 * tests. A show with nothing loaded must close at once as not displayed, keeping any pending load.
 * Only connectivity failures mark the ads offline. A rewarded close reports the reward only when
 * it was earned.
 */
package com.milafen.plankton.ads;

import static com.milafen.plankton.ads.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.ads.MaxStandIn;
import com.google.android.gms.ads.AdsStandIn;
import com.milafen.plankton.StartTest;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the ad jobs rest on: provider choice, show before load, retry after a failed load, the reward flag. */
@RunWith(StartTest.ManifestProvidersRunner.class)
public class AdRulesTest {
  @Test
  public void eachFormatIsServedByTheProviderItNames() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, "applovin", "tapsellplus");
    ad.show("interstitial", "a");
    ad.show("rewarded", "b");
    idle();
    // Each event names its own source and placement, so a swapped provider would fail here.
    assertEquals(1, events("plankton_ad_show_result", "ad_source=AppLovin", "placement=a"));
    assertEquals(1, events("plankton_ad_show_result", "ad_source=Tapsell", "placement=b"));
  }

  @Test
  public void noProviderMeansAdMobAndANameInAnotherCaseMakesNoAd() {
    // A name in another case picks the provider, which then makes no ad for it (each provider
    // compares the name exactly).
    AdTestSupport other = new AdTestSupport();
    // The interstitial has a zone but no provider. Rewarded names AppLovin with a capital A,
    // unlike the lowercase names config writes.
    other.ad.initialize("{\"interstitialZoneId\":\"zone\",\"rewardedProvider\":\"AppLovin\",\"rewardedZoneId\":\"zone\"}");
    idle();
    other.ad.show("interstitial", "c");
    idle();
    assertEquals(1, events("plankton_ad_show_result", "ad_source=AdMobAdapter", "placement=c"));
    assertFalse(other.ad.isReady("rewarded"));
  }

  @Test
  public void aShowBeforeInitializeOrLoadClosesUnshownAndKeepsTheLoad() {
    AdTestSupport game = new AdTestSupport();
    // Before initialize, the close is logged at once, without any idle.
    game.ad.show("rewarded", "early");
    assertEquals(1, count("Unity", CLOSED_NOT_SHOWN));

    game.ad.initialize(config(null, "admob", null));
    // Right after initialize, before any idle, the load has not finished, so this show also closes
    // unshown.
    game.ad.show("interstitial", "early");
    assertEquals(2, count("Unity", CLOSED_NOT_SHOWN));
    // The failed show is reported with the placement the game passed.
    assertEquals(1, events("plankton_ad_show_result", "error_code=1234", "placement=early", "success=false"));
    idle();
    // The pending load survives the failed show and finishes on idle.
    assertTrue(game.ad.isReady("interstitial"));
  }

  @Test
  public void aFailedLoadRetriesWithGrowingDelays() {
    AdTestSupport game = new AdTestSupport();
    // The next two loads fail with code 2, which the event reports as error_code=2.
    AdsStandIn.failNextLoads(2, 2, "Network error");
    PlanktonAd ad = game.initialize(null, "admob", null);
    assertFalse(ad.isReady("interstitial"));
    assertFalse(ad.isOnline());
    assertEquals(1, events("plankton_ad_load_result", "error_code=2", "error_message=Network error", "success=false"));

    // Trace: load 1 fails at initialize. Load 2 runs 1000 ms later and fails. Load 3 is due 2000
    // ms after that, so it is not ready at 1999 ms and succeeds at the next millisecond. The delay
    // doubles from 1000 to 2000.
    idleFor(1000);
    assertEquals(2, events("plankton_ad_load_result", "success=false"));
    idleFor(1999);
    assertFalse(ad.isReady("interstitial"));
    idleFor(1);
    assertTrue(ad.isReady("interstitial"));
    // Back online once a load succeeds.
    assertTrue(ad.isOnline());
  }

  @Test
  public void appLovinCountsOnlyConnectivityFailuresAsOffline() {
    AdTestSupport game = new AdTestSupport();
    // A failure with the message No fill leaves the ads online.
    MaxStandIn.failNextLoads(1, -5001, "No fill");
    PlanktonAd ad = game.initialize(null, null, "applovin");
    assertFalse(ad.isReady("rewarded"));
    assertTrue(ad.isOnline());

    // The retry 1000 ms later fails with No internet connection, and that one does mark the ads
    // offline.
    MaxStandIn.failNextLoads(1, -1009, "No internet connection");
    idleFor(1000);
    assertFalse(ad.isOnline());
  }

  @Test
  public void aFailedShowClosesUnshownAndReloads() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, "admob", null);
    // The next show fails with code 3. The interstitial is ready again afterwards, so a reload
    // followed the failure.
    AdsStandIn.failNextShows(1, 3, "Activity is finishing");
    ad.show("interstitial", "p");
    idle();
    assertEquals(1, count("Unity", CLOSED_NOT_SHOWN));
    assertEquals(1, events("plankton_ad_show_result", "error_code=3", "success=false"));
    assertTrue(ad.isReady("interstitial"));
  }

  @Test
  public void theRewardFlagHoldsForOneRewardedAd() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, null, "admob");
    // Only the next rewarded closes early, before the reward.
    AdsStandIn.closeNextRewardedEarly();
    ad.show("rewarded", "p");
    idle();
    assertEquals(1, count("Unity", CLOSED_UNREWARDED));

    // The second and third shows both report the reward, so the early close does not affect later
    // ads.
    ad.show("rewarded", "p");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
    ad.show("rewarded", "p");
    idle();
    assertEquals(2, count("Unity", CLOSED_SHOWN));
  }
}
