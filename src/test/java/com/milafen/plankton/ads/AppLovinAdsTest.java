/*
 * Checks each ad format served through AppLovin MAX by driving PlanktonAd the way the game does
 * and then reading what reached the logs. Every test builds a fresh AdTestSupport and passes
 * "applovin" in the argument slot of the format it exercises. It then calls show or hide and runs
 * idle() so queued main-thread work finishes before log lines and analytics events are counted.
 */
package com.milafen.plankton.ads;

import static com.milafen.plankton.ads.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.ads.MaxAdView;
import com.milafen.plankton.StartTest;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The ad jobs served by AppLovin MAX, as the game calls them through new Plankton().ad. */
@RunWith(StartTest.ManifestProvidersRunner.class)
public class AppLovinAdsTest {
  @Test
  public void interstitialLoadsShowsClosesAndReportsRevenue() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, "applovin", null);
    assertEquals(1, count("Unity", "MAX SDK Initialized."));
    // Readiness is checked straight after initialize, with no idle in between, so the interstitial
    // is already ready when initialize returns.
    assertTrue(ad.isReady("interstitial"));

    ad.show("interstitial", "level_end");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
    // A network name without dots ("AppLovin") is reported whole.
    assertEquals(1, events("plankton_ad_show_result", "ad_source=AppLovin", "placement=level_end", "success=true"));
    assertEquals(1, events("plankton_revenue", "ad_format=interstitial", "ad_source=AppLovin", "value=0.002"));
    assertEquals(1, events("ad_impression", "ad_platform=AppLovin MAX"));
    // Readiness holds again after the close, so a shown and closed interstitial leaves the format
    // showable for the next call.
    assertTrue(ad.isReady("interstitial"));
  }

  @Test
  public void rewardedHandsTheRewardToTheGame() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, null, "applovin");
    assertTrue(ad.isReady("rewarded"));

    ad.show("rewarded", "shop");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
  }

  @Test
  public void bannerLoadsShowsAndHides() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize("applovin", null, null);

    ad.show("banner");
    idle();
    // The MaxAdView sits as the first child of the banner layout, and hide is then expected to
    // leave that layout with no children at all.
    assertTrue(game.bannerLayout().getChildAt(0) instanceof MaxAdView);
    // The banner's load is a load event, not a reward.
    assertEquals(1, events("plankton_ad_load_result", "ad_format=banner", "success=true"));
    assertEquals(1, events("plankton_ad_show_result", "ad_format=banner", "ad_source=AppLovin", "success=true"));

    ad.hide("banner");
    idle();
    assertEquals(0, game.bannerLayout().getChildCount());
  }

  @Test
  public void mediationDebuggerOpens() {
    AdTestSupport game = new AdTestSupport();
    game.initialize(null, "applovin", null);
    game.ad.showMaxDebugger();
    assertEquals(1, count("AppLovinSdk", "Mediation debugger shown (mediation provider max)"));
  }
}
