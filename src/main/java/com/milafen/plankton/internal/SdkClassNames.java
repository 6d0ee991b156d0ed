/*
 * Keeps the fully qualified names of optional third-party SDK types as plain strings and bundles
 * them into one list per SDK, exposed through instance getters on the INSTANCE singleton. Because
 * the names are strings and not class literals, this class compiles and loads whether or not any
 * of those SDKs is on the classpath. All data is static and final, so every instance sees the same
 * lists.
 */
package com.milafen.plankton.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds the fully qualified class names of optional third-party SDKs, grouped per SDK.
 */
public final class SdkClassNames {

  /**
   * Created before the list fields below are assigned during class initialization; this is
   * harmless because the implicit constructor reads none of them. The constructor stays public, so
   * other instances may exist, but their getters return the same static lists.
   */
  public static final SdkClassNames INSTANCE = new SdkClassNames();

  /**
   * Every String constant has a literal value and is declared above the lists that use it, so each
   * list is built from names that are already set.
   */
  public static final String ADMOB_MOBILE_ADS = "com.google.android.gms.ads.MobileAds";
  public static final String ADMOB_AD_VIEW = "com.google.android.gms.ads.AdView";
  public static final String ADMOB_AD_REQUEST = "com.google.android.gms.ads.AdRequest";
  public static final String ADMOB_AD_SIZE = "com.google.android.gms.ads.AdSize";
  public static final String ADMOB_AD_LISTENER = "com.google.android.gms.ads.AdListener";
  public static final String ADMOB_LOAD_AD_ERROR = "com.google.android.gms.ads.LoadAdError";
  public static final String ADMOB_FULL_SCREEN_CONTENT_CALLBACK =
      "com.google.android.gms.ads.FullScreenContentCallback";
  public static final String ADMOB_INTERSTITIAL_AD =
      "com.google.android.gms.ads.interstitial.InterstitialAd";
  public static final String ADMOB_INTERSTITIAL_AD_LOAD_CALLBACK =
      "com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback";
  public static final String ADMOB_REWARDED_AD = "com.google.android.gms.ads.rewarded.RewardedAd";
  public static final String ADMOB_REWARDED_AD_LOAD_CALLBACK =
      "com.google.android.gms.ads.rewarded.RewardedAdLoadCallback";
  public static final String ADMOB_ON_PAID_EVENT_LISTENER =
      "com.google.android.gms.ads.OnPaidEventListener";

  public static final String TAPSELL = "ir.tapsell.mediation.Tapsell";
  public static final String TAPSELL_AD_STATE_LISTENER = "ir.tapsell.mediation.ad.AdStateListener";

  public static final String APPLOVIN_SDK = "com.applovin.sdk.AppLovinSdk";

  public static final String TENJIN_SDK = "com.tenjin.android.TenjinSDK";

  /**
   * FIREBASE is shared: it appears in both FirebaseAnalyticsClassNames and
   * FirebaseRemoteConfigClassNames, but not in FirebaseMessagingClassNames, which holds only
   * FIREBASE_MESSAGING.
   */
  public static final String FIREBASE = "com.google.firebase.ktx.Firebase";
  public static final String FIREBASE_ANALYTICS = "com.google.firebase.analytics.FirebaseAnalytics";
  public static final String FIREBASE_REMOTE_CONFIG =
      "com.google.firebase.remoteconfig.FirebaseRemoteConfig";
  public static final String FIREBASE_REMOTE_CONFIG_SETTINGS =
      "com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings";

  public static final String FIREBASE_MESSAGING = "com.google.firebase.messaging.FirebaseMessaging";

  public static final String GOOGLE_SIGN_IN = "com.google.android.gms.auth.api.signin.GoogleSignIn";
  public static final String GOOGLE_SIGN_IN_ACCOUNT =
      "com.google.android.gms.auth.api.signin.GoogleSignInAccount";
  public static final String GOOGLE_SIGN_IN_OPTIONS =
      "com.google.android.gms.auth.api.signin.GoogleSignInOptions";
  /**
   * The games and snapshot names from here down have no list of their own; they are grouped with
   * the sign-in names in GoogleSignInClassNames.
   */
  public static final String GAMES = "com.google.android.gms.games.Games";
  public static final String SNAPSHOTS_CLIENT = "com.google.android.gms.games.SnapshotsClient";
  public static final String SNAPSHOT = "com.google.android.gms.games.snapshot.Snapshot";
  public static final String SNAPSHOT_METADATA =
      "com.google.android.gms.games.snapshot.SnapshotMetadata";
  public static final String SNAPSHOT_METADATA_CHANGE =
      "com.google.android.gms.games.snapshot.SnapshotMetadataChange";

  public static final String REVIEW_INFO = "com.google.android.play.core.review.ReviewInfo";
  public static final String REVIEW_MANAGER_FACTORY =
      "com.google.android.play.core.review.ReviewManagerFactory";

  /**
   * UNITY_PLAYER is not placed in any list below, so no getter returns it; it is reachable only as
   * this constant.
   */
  public static final String UNITY_PLAYER = "com.unity3d.player.UnityPlayer";

  public static final String YANDEX_METRICA = "com.yandex.metrica.YandexMetrica";
  public static final String YANDEX_METRICA_CONFIG = "com.yandex.metrica.YandexMetricaConfig";

  /**
   * BILLING_CLIENT, POOLAKEY_PAYMENT and MYKET_IAB_HELPER each get a separate one-element list, so
   * each payment library is listed on its own.
   */
  public static final String BILLING_CLIENT = "com.android.billingclient.api.BillingClient";

  public static final String POOLAKEY_PAYMENT = "ir.cafebazaar.poolakey.Payment";

  public static final String MYKET_IAB_HELPER = "ir.myket.billingclient.IabHelper";

  public static final String UMP = "com.google.android.ump.UserMessagingPlatform";

  /**
   * Unlike UMP, this string runs past the UserMessagingPlatform class name into a further
   * loadAndShowConsentFormIfRequired segment, so it never equals UMP and the two UMP lists share
   * no entry.
   */
  public static final String UMP_LOAD_AND_SHOW_CONSENT_FORM =
      "com.google.android.ump.UserMessagingPlatform.loadAndShowConsentFormIfRequired";

  public static final String APPSFLYER_LIB = "com.appsflyer.AppsFlyerLib";
  public static final String APPSFLYER_AD_REVENUE = "com.appsflyer.adrevenue.AppsFlyerAdRevenue";

  /**
   * Holds all twelve ADMOB_ constants, in the order they are declared above; the array form of
   * listOf keeps that order.
   */
  public static final List<String> AdMobClassNames =
      CollectionsKt.listOf(new String[] {
          ADMOB_MOBILE_ADS,
          ADMOB_AD_VIEW,
          ADMOB_AD_REQUEST,
          ADMOB_AD_SIZE,
          ADMOB_AD_LISTENER,
          ADMOB_LOAD_AD_ERROR,
          ADMOB_FULL_SCREEN_CONTENT_CALLBACK,
          ADMOB_INTERSTITIAL_AD,
          ADMOB_INTERSTITIAL_AD_LOAD_CALLBACK,
          ADMOB_REWARDED_AD,
          ADMOB_REWARDED_AD_LOAD_CALLBACK,
          ADMOB_ON_PAID_EVENT_LISTENER});
  public static final List<String> TapsellClassNames =
      CollectionsKt.listOf(new String[] {
          TAPSELL,
          TAPSELL_AD_STATE_LISTENER});

  /**
   * One-element lists use the single-argument listOf overload instead of an array.
   */
  public static final List<String> AppLovinClassNames = CollectionsKt.listOf(APPLOVIN_SDK);

  public static final List<String> TenjinClassNames = CollectionsKt.listOf(TENJIN_SDK);

  public static final List<String> FirebaseMessagingClassNames = CollectionsKt.listOf(FIREBASE_MESSAGING);

  /**
   * Order is FIREBASE then FIREBASE_ANALYTICS; the remote config list below likewise starts with
   * FIREBASE.
   */
  public static final List<String> FirebaseAnalyticsClassNames =
      CollectionsKt.listOf(new String[] {FIREBASE, FIREBASE_ANALYTICS});

  public static final List<String> FirebaseRemoteConfigClassNames =
      CollectionsKt.listOf(new String[] {
          FIREBASE,
          FIREBASE_REMOTE_CONFIG,
          FIREBASE_REMOTE_CONFIG_SETTINGS});

  /**
   * Eight entries: the three sign-in names followed by the five games and snapshot names.
   */
  public static final List<String> GoogleSignInClassNames =
      CollectionsKt.listOf(new String[] {
          GOOGLE_SIGN_IN,
          GOOGLE_SIGN_IN_ACCOUNT,
          GOOGLE_SIGN_IN_OPTIONS,
          GAMES,
          SNAPSHOTS_CLIENT,
          SNAPSHOT,
          SNAPSHOT_METADATA,
          SNAPSHOT_METADATA_CHANGE});

  public static final List<String> ReviewClassNames =
      CollectionsKt.listOf(new String[] {
          REVIEW_INFO,
          REVIEW_MANAGER_FACTORY});

  public static final List<String> YandexMetricaClassNames =
      CollectionsKt.listOf(new String[] {
          YANDEX_METRICA,
          YANDEX_METRICA_CONFIG});

  public static final List<String> BillingClassNames = CollectionsKt.listOf(BILLING_CLIENT);

  public static final List<String> PoolakeyClassNames = CollectionsKt.listOf(POOLAKEY_PAYMENT);

  public static final List<String> MyketBillingClassNames = CollectionsKt.listOf(MYKET_IAB_HELPER);

  public static final List<String> UmpClassNames = CollectionsKt.listOf(UMP);

  /**
   * Contains only the longer consent-form string, not UMP itself.
   */
  public static final List<String> UmpConsentFormClassNames = CollectionsKt.listOf(UMP_LOAD_AND_SHOW_CONSENT_FORM);

  public static final List<String> AppsFlyerClassNames =
      CollectionsKt.listOf(new String[] {APPSFLYER_LIB, APPSFLYER_AD_REVENUE});

  /**
   * Getters return the static list objects themselves, not copies, so every caller shares the same
   * instance that listOf produced.
   */
  public final List<String> getAdMobClassNames() {
    return AdMobClassNames;
  }

  public final List<String> getYandexMetricaClassNames() {
    return YandexMetricaClassNames;
  }

  public final List<String> getAppLovinClassNames() {
    return AppLovinClassNames;
  }

  public final List<String> getAppsFlyerClassNames() {
    return AppsFlyerClassNames;
  }

  public final List<String> getPoolakeyClassNames() {
    return PoolakeyClassNames;
  }

  public final List<String> getFirebaseAnalyticsClassNames() {
    return FirebaseAnalyticsClassNames;
  }

  public final List<String> getFirebaseMessagingClassNames() {
    return FirebaseMessagingClassNames;
  }

  public final List<String> getBillingClassNames() {
    return BillingClassNames;
  }

  public final List<String> getMyketBillingClassNames() {
    return MyketBillingClassNames;
  }

  public final List<String> getGoogleSignInClassNames() {
    return GoogleSignInClassNames;
  }

  public final List<String> getReviewClassNames() {
    return ReviewClassNames;
  }

  public final List<String> getFirebaseRemoteConfigClassNames() {
    return FirebaseRemoteConfigClassNames;
  }

  public final List<String> getTapsellClassNames() {
    return TapsellClassNames;
  }

  public final List<String> getTenjinClassNames() {
    return TenjinClassNames;
  }

  public final List<String> getUmpClassNames() {
    return UmpClassNames;
  }

  /**
   * Every list field declared above has exactly one getter in this class, though the getters
   * follow a different order than the fields.
   */
  public final List<String> getUmpConsentFormClassNames() {
    return UmpConsentFormClassNames;
  }
}
