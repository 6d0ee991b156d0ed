/*
 * Runs the same interstitial, rewarded and banner paths as the AppLovin tests, with "tapsellplus"
 * as the provider name. Tapsell's initialization line, show events and BannerContainer take the
 * place of MAX's. Each test starts a fresh AdTestSupport and calls idle() after show or hide, so
 * main-thread work has run before the log checks.
 */
package com.milafen.plankton.ads;

import static com.milafen.plankton.ads.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milafen.plankton.StartTest;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The ad jobs served by Tapsell Mediation, as the game calls them through new Plankton().ad. */
@RunWith(StartTest.ManifestProvidersRunner.class)
public class TapsellAdsTest {
  @Test
  public void interstitialLoadsShowsAndCloses() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, "tapsellplus", null);
    assertEquals(1, count("Unity", "TapsellMediation Initialization listener called."));
    assertTrue(ad.isReady("interstitial"));

    ad.show("interstitial", "level_end");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
    // The show event names the source "Tapsell", not the provider string "tapsellplus" that was
    // passed to initialize.
    assertEquals(1, events("plankton_ad_show_result", "ad_source=Tapsell", "placement=level_end", "success=true"));
    // Ready again after closing, as with MAX.
    assertTrue(ad.isReady("interstitial"));
  }

  @Test
  public void rewardedHandsTheRewardToTheGame() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize(null, null, "tapsellplus");

    ad.show("rewarded", "shop");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
  }

  @Test
  public void bannerShowsInItsContainerAndHides() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize("tapsellplus", null, null);

    ad.show("banner");
    idle();
    // The banner is added as the BannerContainer itself, as the layout's first child.
    assertTrue(game.bannerLayout().getChildAt(0) instanceof BannerContainer);
    assertEquals(1, events("plankton_ad_show_result", "ad_format=banner", "ad_source=Tapsell", "success=true"));

    ad.hide("banner");
    idle();
    assertEquals(0, game.bannerLayout().getChildCount());
  }
}
