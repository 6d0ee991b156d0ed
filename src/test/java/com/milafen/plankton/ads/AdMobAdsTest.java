/*
 * Drives PlanktonAd as a game would, with admob named as provider, and reads the outcome from log
 * tags through AdTestSupport. Messages to the game appear under the Unity tag and analytics events
 * under FirebaseAnalytics. Each test builds its own AdTestSupport, so it gets a fresh resumed
 * activity and a new Plankton().ad. It idles the main looper after each call, so queued load and
 * show work has run before the asserts.
 */
package com.milafen.plankton.ads;

import static com.milafen.plankton.ads.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;
import com.milafen.plankton.StartTest;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The ad jobs served by Google Mobile Ads, as the game calls them through new Plankton().ad. */
@RunWith(StartTest.ManifestProvidersRunner.class)
public class AdMobAdsTest {
  @Test
  public void interstitialLoadsShowsClosesAndReportsRevenue() {
    AdTestSupport game = new AdTestSupport();
    // initialize idles the looper, so the interstitial load has already finished by the next
    // assert.
    PlanktonAd ad = game.initialize("admob", "admob", "admob");
    assertEquals(1, count("Unity", "AdMob SDK initialized."));
    assertTrue(ad.isReady("interstitial"));
    assertTrue(ad.isOnline());
    // The banner is not ready right after initialize, even though admob is named for it. Its load
    // result only appears after show, as the banner test shows.
    assertFalse(ad.isReady("banner"));
    assertEquals(1, events("plankton_ad_load_result", "ad_format=interstitial", "success=true"));

    // Each assert below counts exactly 1, so a duplicated callback or event also fails.
    ad.show("interstitial", "level_end");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
    assertEquals(1, events("plankton_ad_show_result", "ad_format=interstitial", "ad_source=AdMobAdapter",
        "placement=level_end", "success=true"));
    // The paid event (AppsFlyer and Tenjin: AdRevenueTest).
    assertEquals(1, events("plankton_revenue", "currency=USD", "value=0.002"));
    // The closed ad is replaced by a new load.
    assertTrue(ad.isReady("interstitial"));
  }

  @Test
  public void rewardedHandsTheRewardToTheGame() {
    AdTestSupport game = new AdTestSupport();
    // Only rewarded is named. config leaves the other formats out of the JSON entirely.
    PlanktonAd ad = game.initialize(null, null, "admob");
    assertTrue(ad.isReady("rewarded"));

    ad.show("rewarded", "shop");
    idle();
    assertEquals(1, count("Unity", CLOSED_SHOWN));
    // The rewarded revenue event is matched by format only.
    assertEquals(1, events("plankton_revenue", "ad_format=rewarded"));
  }

  @Test
  public void bannerShowsOverTheActivityAndHides() {
    AdTestSupport game = new AdTestSupport();
    PlanktonAd ad = game.initialize("admob", null, null);
    // No RelativeLayout exists in the activity's content before the first show.
    assertEquals(null, game.bannerLayout());

    ad.show("banner");
    idle();
    // show placed exactly one child, an AdView, in a RelativeLayout over the content.
    assertEquals(1, game.bannerLayout().getChildCount());
    assertTrue(game.bannerLayout().getChildAt(0) instanceof AdView);
    assertEquals(1, events("plankton_ad_load_result", "ad_format=banner", "success=true"));
    assertEquals(1, events("plankton_ad_show_result", "ad_format=banner", "placement=banner", "success=true"));
    assertEquals(1, events("plankton_revenue", "ad_format=banner"));

    ad.hide("banner");
    idle();
    // hide removes the AdView but leaves the layout itself, which bannerLayout still finds.
    assertEquals(0, game.bannerLayout().getChildCount());
  }

  @Test
  public void adInspectorOpensAndAdIdAnswers() {
    AdTestSupport game = new AdTestSupport();
    // Called without initialize. The result is an error message whose code and message print as
    // null.
    game.ad.showAdMobDebugger();
    idle();
    assertEquals(1, count("Unity", "AdInspector error! Code: null, Message: null"));

    // No identifier service on this device: no ad id. One a launch stored is handed on.
    assertEquals("", game.ad.getAndroidAdId());
    // Stored in the Milafen preferences under PlanktonSDK_adId. commit writes synchronously, so
    // the next read sees the value.
    game.activity.getSharedPreferences("Milafen", 0).edit()
        .putString("PlanktonSDK_adId", "38400000-8cf0-11bd-b23e-10b96e40000d").commit();
    assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", game.ad.getAndroidAdId());
  }
}
