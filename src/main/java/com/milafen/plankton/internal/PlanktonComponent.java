/*
 * Builds and hands out the library's shared objects through a tree of dependency-injection
 * components. AppComponentImpl holds one Provider per type. Each is a SwitchingProvider whose
 * integer id picks a constructor call in get(), and each argument of that call is fetched from
 * another provider of the same component, so asking for one object builds its whole chain on
 * demand. Most providers are wrapped in DoubleCheck.provider, which keeps the first result for
 * later calls; the bare ones build a new object on every get(). The nested builders take the one
 * seed value each scope needs, reject null, and create child components that keep references to
 * their parents and fill activity and service fields from the app component's providers.
 */
package com.milafen.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.milafen.plankton.ads.AnalyticsHandler;
import com.milafen.plankton.ads.MediationProviderFactory;
import com.milafen.plankton.ads.PlanktonAd;
import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager;
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager;
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager;
import com.milafen.plankton.ads.providers.admob.AdMobProvider;
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener;
import com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider;
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueListener;
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider;
import com.milafen.plankton.analytics.GATracker;
import com.milafen.plankton.analytics.PlanktonAnalytics;
import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.analytics.providers.AppMetricaAnalytics;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider;
import com.milafen.plankton.analytics.providers.MetrixAnalyticsProvider;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import com.milafen.plankton.analytics.providers.tenjin.TenjinPurchaseTracker;
import com.milafen.plankton.billing.BillingInitializer;
import com.milafen.plankton.billing.PlanktonBilling;
import com.milafen.plankton.billing.PurchaseReporter;
import com.milafen.plankton.cloudmessaging.PlanktonFirebaseMessaging;
import com.milafen.plankton.consentmanager.PlanktonConsentManager;
import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager;
import com.milafen.plankton.internal.helper.ConfigHelper;
import com.milafen.plankton.internal.helper.DeviceInfoHelper;
import com.milafen.plankton.internal.helper.PreferenceStore;
import com.milafen.plankton.internal.http.interceptor.DebugLoggingInterceptor;
import com.milafen.plankton.internal.manager.LocalLogManager;
import com.milafen.plankton.internal.manager.NetworkManager;
import com.milafen.plankton.internal.manager.PlanktonCoreManager;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;
import com.milafen.plankton.internal.module.HttpClientFactory;
import com.milafen.plankton.internal.module.NetworkModule;
import com.milafen.plankton.internal.module.RetrofitFactory;
import com.milafen.plankton.internal.module.SharedPreferencesFactory;
import com.milafen.plankton.internal.module.SharedPreferencesModule;
import com.milafen.plankton.internal.module.StorageModule;
import com.milafen.plankton.internal.security.SecurityChecker;
import com.milafen.plankton.playservices.PlanktonPlayServices;
import com.milafen.plankton.playservices.SavingService;
import com.milafen.plankton.playservices.TransparentActivity;
import com.milafen.plankton.rateapp.RateAppFlow;
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig;
import com.milafen.plankton.sharing.PlanktonSharing;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Entry point for the component tree. builder() returns a new Builder on each call, so building
 * twice gives two separate graphs with separate cached instances.
 */
public final class PlanktonComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module that build() needs. Only applicationModule(...) stores its argument.
   */
  public static final class Builder {
    /**
     * Null until applicationModule(...) is called. It supplies the Context that many
     * SwitchingProvider cases pass into constructors.
     */
    public ApplicationContextModule applicationModule;

    public Builder() {
    }

    /**
     * The argument goes through Preconditions.checkNotNull but is not stored, so build() never sees it. The same
     * holds for the three deprecated setters below.
     */
    @Deprecated
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Deprecated
    public Builder storageModule(StorageModule storageModule) {
      Preconditions.checkNotNull(storageModule);
      return this;
    }

    @Deprecated
    public Builder applicationContextModule(dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder applicationModule(ApplicationContextModule applicationModule) {
      // A second call replaces the module set by the first. A null argument is rejected here by
      // checkNotNull, before build() is reached.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public HiltComponents.SingletonComponent build() {
      // Fails with an exception if applicationModule(...) was never called. Each successful call
      // makes a fresh AppComponentImpl, whose providers hold no instances until their first get().
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationModule);
    }
  }

  /**
   * Needs no seed value, so build() can be called at once. Every call returns a new retained
   * component with its own lifecycle provider.
   */
  public static final class ActivityRetainedComponentBuilder implements HiltComponents.ActivityRetainedComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public HiltComponents.ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(appComponentImpl);
    }
  }

  public static final class ServiceComponentBuilder implements HiltComponents.ServiceComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public Service service;

    public ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // Null is rejected when the value is set. The stored Service is checked again in build(),
      // but ServiceComponentImpl does not keep it.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public HiltComponents.ServiceComponent build() {
      // Throws if service(...) was never called on this builder, even though the component built
      // from it does not store the Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Creates ActivityCImpl under a given retained component. Both parent references are fixed at
   * construction, so every activity component from one builder shares the same retained scope.
   */
  public static final class ActivityComponentBuilder implements HiltComponents.ActivityComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Activity activity;

    public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HiltComponents.ActivityComponent build() {
      // Requires that activity(...) was called. ActivityCImpl receives the Activity but has no
      // field for it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Used by ActivityCImpl.getViewModelComponentBuilder and inside the factory from
   * getHiltInternalFactoryFactory. The SavedStateHandle must be set before build().
   */
  public static final class ViewModelComponentBuilder implements HiltComponents.ViewModelComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public HiltComponents.ViewModelComponent build() {
      // A missing handle makes build() throw, and ViewModelCImpl does not keep the handle it is
      // given.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  /**
   * Builds a view component beneath one activity component. It passes along all three ancestors so
   * the child can reach the app, retained and activity scopes.
   */
  public static final class ViewComponentBuilder implements HiltComponents.ViewComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public View view;

    public ViewComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltComponents.ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(appComponentImpl, activityRetainedComponentImpl, activityCImpl, view);
    }
  }

  /**
   * Builds a fragment component. The fragment must be set before build(), and the new
   * FragmentCImpl shares the given activity component rather than creating its own.
   */
  public static final class FragmentComponentBuilder implements HiltComponents.FragmentComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public HiltComponents.FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponentImpl, activityRetainedComponentImpl, activityCImpl, fragment);
    }
  }

  /**
   * Deepest builder in the tree. It carries four ancestors, ending at the fragment component that
   * created it, plus the View set through view(...).
   */
  public static final class ViewWithFragmentComponentBuilder implements HiltComponents.ViewWithFragmentComponent.Builder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public View view;

    public ViewWithFragmentComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltComponents.ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(appComponentImpl, activityRetainedComponentImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Singleton scope of the tree. Every Provider field is assigned once in initialize(), which the
   * constructor calls, and keeps that object for the component's life. The cached instances inside
   * the DoubleCheck wrappers are therefore shared by every child component made from this one.
   */
  public static final class AppComponentImpl extends HiltComponents.SingletonComponent {
    public final ApplicationContextModule applicationModule;

    /**
     * Set when the field is initialized and handed to each SwitchingProvider and child builder, so
     * all of them resolve dependencies against this same component.
     */
    public final AppComponentImpl self = this;

    /**
     * Provider fields are null until initialize() runs. After that, the wrapped ones return one
     * cached instance per component, and the bare ones (firebaseAnalyticsProvider,
     * appsFlyerProvider, metrixProvider, googleConsentProvider) construct a new object on each
     * get().
     */
    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider<PreferenceStore> preferenceStoreProvider;

    public Provider<DeviceInfoHelper> deviceInfoHelperProvider;

    public Provider<ConfigHelper> configHelperProvider;

    public Provider<RuntimeInfoManager> runtimeInfoManagerProvider;

    public Provider<PlanktonAnalytics> analyticsProvider;

    public Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

    public Provider<AppMetricaAnalytics> appMetricaProvider;

    public Provider<TenjinAnalytics> tenjinAnalyticsProvider;

    public Provider<AppsFlyerAnalytics.PurchaseHolder> purchaseHolderProvider;

    public Provider<AppsFlyerAnalytics> appsFlyerProvider;

    public Provider<MetrixAnalyticsProvider> metrixProvider;

    public Provider<PlanktonAnalytics2> analyticsManagerProvider;

    public Provider<GATracker> gaTrackerProvider;

    public Provider<com.milafen.plankton.ads.AnalyticsHandler> analyticsHandlerProvider;

    public Provider<AdMobProvider> adMobProvider;

    public Provider<AppLovinRevenueListener> appLovinRevenueProvider;

    public Provider<AppLovinMediationProvider> appLovinMediationProvider;

    public Provider<TapsellPlusProvider> tapsellPlusProvider;

    public Provider<BannerCycleManager> bannerCycleManagerProvider;

    public Provider<InterstitialCycleManager> interstitialCycleManagerProvider;

    public Provider<RewardedCycleManager> rewardedCycleManagerProvider;

    public Provider<PlanktonAd> adsManagerProvider;

    public Provider<PlanktonRemoteConfig> remoteConfigProvider;

    public Provider<PlanktonPlayServices> playServicesProvider;

    public Provider<RateAppFlow> rateAppProvider;

    public Provider<PlanktonSharing> sharingProvider;

    public Provider<PurchaseReporter> purchaseReporterProvider;

    public Provider<TenjinPurchaseTracker> tenjinPurchaseTrackerProvider;

    public Provider<PlanktonBilling> billingManagerProvider;

    public Provider<GoogleConsentManager> googleConsentProvider;

    public Provider<PlanktonConsentManager> consentManagerProvider;

    public Provider<PlanktonFirebaseMessaging> cloudMessagingProvider;

    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<TimeManager> timeManagerProvider;

    public Provider<NetworkManager> networkManagerProvider;

    public Provider<SecurityChecker> securityProvider;

    public Provider<PlanktonCoreManager> coreManagerProvider;

    public AppComponentImpl(ApplicationContextModule applicationModuleParam) {
      // The module is stored before initialize() runs, so that once any provider is asked, the
      // cases that take a context can read applicationModule from this component.
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam);
    }

    /**
     * Not kept in a field, so each call builds a new MediationProviderFactory. In this class its
     * only caller is case 0. The three ad providers are passed through DoubleCheck.lazy, so none of their
     * get() methods is called here.
     */
    public final MediationProviderFactory createMediationProviderFactory() {
      return new MediationProviderFactory(DoubleCheck.lazy(adMobProvider), DoubleCheck.lazy(appLovinMediationProvider), DoubleCheck.lazy(tapsellPlusProvider));
    }

    /**
     * Also not kept, so each call builds a new listener. analyticsHandlerProvider is resolved first, which
     * pulls in the whole analytics chain (ids 2, 3, 5, 6 and up) before AppsFlyer and Tenjin are
     * reached.
     */
    public final AdMobRevenueListener createAdMobRevenueListener() {
      return new AdMobRevenueListener(analyticsHandlerProvider.get(), appsFlyerProvider.get(), tenjinAnalyticsProvider.get());
    }

    /**
     * Builds a new BillingInitializer on each call. PurchaseReporter is resolved before
     * TenjinPurchaseTracker, so on a first call PurchaseReporter's chain (analytics manager,
     * preference store, runtime info) is built first, and the shared PlanktonAnalytics that Tenjin
     * analytics needs is already cached by then.
     */
    public final BillingInitializer createBillingInitializer() {
      return new BillingInitializer(purchaseReporterProvider.get(), tenjinPurchaseTrackerProvider.get());
    }

    /**
     * New LocalLogManager on each call. Its only caller in this class is case 33, and the core
     * manager is memoized, so one is built per component. Remote config is resolved before runtime
     * info.
     */
    public final LocalLogManager createLocalLogManager() {
      return new LocalLogManager(remoteConfigProvider.get(), runtimeInfoManagerProvider.get());
    }

    /**
     * Only creates provider objects; no library constructor runs here. Assignment order does not
     * have to follow dependency order, because a SwitchingProvider reads the component's fields
     * only when get() is called, and nothing calls get() before the constructor has finished this
     * method. Ids are not in field order: id 0 (PlanktonAd) is assigned after ids 1 to 22.
     */
    public final void initialize(final ApplicationContextModule applicationModuleParam) {
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(self, 9));
      this.preferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceStore>(self, 8));
      this.deviceInfoHelperProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoHelper>(self, 7));
      this.configHelperProvider = DoubleCheck.provider(new SwitchingProvider<ConfigHelper>(self, 10));
      this.runtimeInfoManagerProvider = DoubleCheck.provider(new SwitchingProvider<RuntimeInfoManager>(self, 6));
      this.analyticsProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAnalytics>(self, 5));
      // Bare provider, so each get() would build a new FirebaseAnalyticsProvider. In this class it
      // is read only through DoubleCheck.lazy in case 3, and that Lazy keeps its first value.
      this.firebaseAnalyticsProvider = new SwitchingProvider<FirebaseAnalyticsProvider>(self, 4);
      this.appMetricaProvider = DoubleCheck.provider(new SwitchingProvider<AppMetricaAnalytics>(self, 11));
      this.tenjinAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<TenjinAnalytics>(self, 12));
      this.purchaseHolderProvider = DoubleCheck.provider(new SwitchingProvider<AppsFlyerAnalytics.PurchaseHolder>(self, 14));
      // Bare provider, so each get() builds a separate AppsFlyerAnalytics: one for
      // createAdMobRevenueListener, one for case 18 and one behind the Lazy in case 3. Each
      // receives a Lazy over the memoized purchaseHolderProvider, so they share one
      // PurchaseHolder.
      this.appsFlyerProvider = new SwitchingProvider<AppsFlyerAnalytics>(self, 13);
      // Bare provider read only through the Lazy in case 3, so at most one MetrixAnalyticsProvider
      // is built per PlanktonAnalytics2.
      this.metrixProvider = new SwitchingProvider<MetrixAnalyticsProvider>(self, 15);
      this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAnalytics2>(self, 3));
      this.gaTrackerProvider = DoubleCheck.provider(new SwitchingProvider<GATracker>(self, 16));
      this.analyticsHandlerProvider = DoubleCheck.provider(new SwitchingProvider<com.milafen.plankton.ads.AnalyticsHandler>(self, 2));
      this.adMobProvider = DoubleCheck.provider(new SwitchingProvider<AdMobProvider>(self, 1));
      this.appLovinRevenueProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinRevenueListener>(self, 18));
      this.appLovinMediationProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinMediationProvider>(self, 17));
      this.tapsellPlusProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusProvider>(self, 19));
      this.bannerCycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<BannerCycleManager>(self, 20));
      this.interstitialCycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<InterstitialCycleManager>(self, 21));
      this.rewardedCycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<RewardedCycleManager>(self, 22));
      this.adsManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAd>(self, 0));
      this.remoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonRemoteConfig>(self, 23));
      this.playServicesProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonPlayServices>(self, 24));
      this.rateAppProvider = DoubleCheck.provider(new SwitchingProvider<RateAppFlow>(self, 25));
      this.sharingProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonSharing>(self, 26));
      this.purchaseReporterProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseReporter>(self, 28));
      this.tenjinPurchaseTrackerProvider = DoubleCheck.provider(new SwitchingProvider<TenjinPurchaseTracker>(self, 29));
      this.billingManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonBilling>(self, 27));
      this.googleConsentProvider = new SwitchingProvider<GoogleConsentManager>(self, 31);
      this.consentManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonConsentManager>(self, 30));
      this.cloudMessagingProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonFirebaseMessaging>(self, 32));
      // OkHttpClient (36) and Retrofit (35) are both memoized, so the single NetworkManager gets
      // one Retrofit built around one client per component.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 36));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 35));
      this.timeManagerProvider = DoubleCheck.provider(new SwitchingProvider<TimeManager>(self, 37));
      this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(self, 34));
      this.securityProvider = DoubleCheck.provider(new SwitchingProvider<SecurityChecker>(self, 38));
      this.coreManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonCoreManager>(self, 33));
    }

    @Override
    public void injectApplication(PlanktonApplication planktonApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder tied to this component. The retained components it builds
      // share this component's cached singletons.
      return new ActivityRetainedComponentBuilder(self);
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder on each call. Its service components inject from this component's providers.
      return new ServiceComponentBuilder(self);
    }

    @Override
    public PlanktonRemoteConfig getRemoteConfig() {
      // Each public getter below calls get() on a memoized provider. Repeated calls return the
      // same instance, and the first call builds that object's whole dependency chain.
      return remoteConfigProvider.get();
    }

    @Override
    public PlanktonCoreManager getManager() {
      // A first call resolves, in this order: runtime info (6, which builds 7, 8, 9 and 10), the
      // analytics manager (3, which builds 5), the network manager (34, which builds 35, 36 and
      // 37), a new LocalLogManager (which builds 23), then SecurityChecker (38), whose time and
      // runtime inputs are cached by then.
      return coreManagerProvider.get();
    }

    @Override
    public PlanktonAd getAd() {
      // A first call builds the banner, interstitial and rewarded cycle managers around one
      // AnalyticsHandler. The AdMob, AppLovin and Tapsell providers are not built by this call;
      // only Lazy wrappers over them are made.
      return adsManagerProvider.get();
    }

    @Override
    public PlanktonPlayServices getPlayServices() {
      return playServicesProvider.get();
    }

    @Override
    public GATracker getGameAnalytics() {
      // GATracker has no dependencies, but it is memoized, so the instance returned here is the
      // one AnalyticsHandler received.
      return gaTrackerProvider.get();
    }

    @Override
    public RateAppFlow getRateApp() {
      return rateAppProvider.get();
    }

    @Override
    public PlanktonFirebaseMessaging getFirebaseMessaging() {
      return cloudMessagingProvider.get();
    }

    @Override
    public PlanktonConsentManager getConsentManager() {
      return consentManagerProvider.get();
    }

    @Override
    public PlanktonSharing getSharing() {
      return sharingProvider.get();
    }

    @Override
    public PlanktonBilling getBilling() {
      // Building PlanktonBilling runs createBillingInitializer() once, inside case 27.
      return billingManagerProvider.get();
    }

    @Override
    public PlanktonAnalytics2 getAnalytics() {
      // Returns the same PlanktonAnalytics2 that AnalyticsHandler, PurchaseReporter,
      // PlanktonCoreManager and SavingService receive.
      return analyticsManagerProvider.get();
    }

    /**
     * Holds only the component and the id. Caching is done by the DoubleCheck wrapper, not here,
     * so a bare SwitchingProvider constructs on every get(). One class covers all 39 ids (0 to 38)
     * through a single switch.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      /**
       * The (T) casts are unchecked because of generic erasure. If a SwitchingProvider were
       * created with a T that does not match its id, the error would show up as a
       * ClassCastException where the result is used, not here.
       */
      @Override
      public T get() {
        switch (id) {
          case 0: // com.milafen.plankton.ads.PlanktonAd 
          // createMediationProviderFactory() runs before the banner, interstitial and rewarded cycle managers
          // (ids 20 to 22) are resolved, because Java evaluates arguments left to right.
          return (T) new PlanktonAd(appComponentImpl.createMediationProviderFactory(), appComponentImpl.bannerCycleManagerProvider.get(), appComponentImpl.interstitialCycleManagerProvider.get(), appComponentImpl.rewardedCycleManagerProvider.get(), appComponentImpl.deviceInfoHelperProvider.get());

          // Each AdMobProvider gets a new revenue listener from createAdMobRevenueListener().
          // Because adMobProvider is memoized, one listener is built per component. In this class
          // the case is reached only through the Lazy that createMediationProviderFactory() wraps
          // around adMobProvider.
          case 1: // com.milafen.plankton.ads.providers.admob.AdMobProvider 
          return (T) new AdMobProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), appComponentImpl.createAdMobRevenueListener());

          // Order on a cold graph: PlanktonAnalytics2 (3) comes first, building PlanktonAnalytics
          // (5) and RuntimeInfoManager (6). Runtime info then comes from cache for the second
          // argument, and GATracker (16) is last.
          case 2: // com.milafen.plankton.ads.AnalyticsHandler 
          return (T) new AnalyticsHandler(appComponentImpl.analyticsManagerProvider.get(), appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.gaTrackerProvider.get());

          case 3: // com.milafen.plankton.analytics.PlanktonAnalytics2 
          // Only analyticsProvider is resolved right away. The other five analytics providers go
          // through DoubleCheck.lazy, so building PlanktonAnalytics2 does not call get() on them here.
          return (T) new PlanktonAnalytics2(DoubleCheck.lazy(appComponentImpl.firebaseAnalyticsProvider), appComponentImpl.analyticsProvider.get(), DoubleCheck.lazy(appComponentImpl.appMetricaProvider), DoubleCheck.lazy(appComponentImpl.tenjinAnalyticsProvider), DoubleCheck.lazy(appComponentImpl.appsFlyerProvider), DoubleCheck.lazy(appComponentImpl.metrixProvider));

          // Receives the memoized PlanktonAnalytics, so every FirebaseAnalyticsProvider the bare
          // provider builds shares one PlanktonAnalytics.
          case 4: // com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider 
          return (T) new FirebaseAnalyticsProvider(appComponentImpl.analyticsProvider.get());

          // Needs only RuntimeInfoManager. Cases 4, 11, 12 and 13 all take this one shared
          // instance.
          case 5: // com.milafen.plankton.analytics.PlanktonAnalytics 
          return (T) new PlanktonAnalytics(appComponentImpl.runtimeInfoManagerProvider.get());

          // DeviceInfoHelper (7) is resolved before PreferenceStore (8), but 7 itself needs 8. On
          // a cold graph, 8 and SharedPreferences (9) are therefore built inside step 7, and the
          // second argument comes from cache.
          case 6: // com.milafen.plankton.internal.manager.RuntimeInfoManager 
          return (T) new RuntimeInfoManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), appComponentImpl.deviceInfoHelperProvider.get(), appComponentImpl.preferenceStoreProvider.get(), appComponentImpl.configHelperProvider.get());

          case 7: // com.milafen.plankton.internal.helper.DeviceInfoHelper 
          return (T) new DeviceInfoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), appComponentImpl.preferenceStoreProvider.get());

          // Wraps the single SharedPreferences from id 9. DeviceInfoHelper, RuntimeInfoManager,
          // PurchaseReporter and TenjinPurchaseTracker all get this same store.
          case 8: // com.milafen.plankton.internal.helper.PreferenceStore 
          return (T) new PreferenceStore(appComponentImpl.sharedPreferencesProvider.get());

          case 9: // android.content.SharedPreferences 
          // The context is read from the application module on each call. The memoized provider
          // means provideSharedPreferences runs once per component.
          return (T) SharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 10: // com.milafen.plankton.internal.helper.ConfigHelper 
          return (T) new ConfigHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 11: // com.milafen.plankton.analytics.providers.AppMetricaAnalytics 
          return (T) new AppMetricaAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.analyticsProvider.get());

          case 12: // com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics 
          return (T) new TenjinAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), appComponentImpl.analyticsProvider.get());

          case 13: // com.milafen.plankton.analytics.providers.AppsFlyerAnalytics 
          // The purchase holder goes through DoubleCheck.lazy, while the shared PlanktonAnalytics is
          // resolved with get().
          return (T) new AppsFlyerAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), DoubleCheck.lazy(appComponentImpl.purchaseHolderProvider), appComponentImpl.analyticsProvider.get());

          case 14: // com.milafen.plankton.analytics.providers.AppsFlyerAnalytics.PurchaseHolder 
          // Memoized, so the PurchaseHolder is built on first use by any AppsFlyerAnalytics and
          // reused by the rest.
          return (T) new AppsFlyerAnalytics.PurchaseHolder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 15: // com.milafen.plankton.analytics.providers.MetrixAnalyticsProvider 
          return (T) new MetrixAnalyticsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 16: // com.milafen.plankton.analytics.GATracker 
          return (T) new GATracker();

          case 17: // com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider 
          // AppLovinRevenueListener (18) is resolved first, so on a cold graph this also builds
          // Tenjin analytics, the ads analytics handler chain and a new AppsFlyerAnalytics.
          return (T) new AppLovinMediationProvider(appComponentImpl.appLovinRevenueProvider.get());

          case 18: // com.milafen.plankton.ads.providers.applovin.AppLovinRevenueListener 
          // The argument order differs from createAdMobRevenueListener(): Tenjin is resolved before the
          // ads analytics handler here.
          return (T) new AppLovinRevenueListener(appComponentImpl.tenjinAnalyticsProvider.get(), appComponentImpl.analyticsHandlerProvider.get(), appComponentImpl.appsFlyerProvider.get());

          case 19: // com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider 
          // Takes no arguments. In this class it is reached only through the Lazy in the mediation
          // provider factory.
          return (T) new TapsellPlusProvider();

          case 20: // com.milafen.plankton.ads.cyclemanagers.BannerCycleManager 
          // The three cycle managers (20 to 22) are each memoized, and all of them receive the
          // same AnalyticsHandler from id 2.
          return (T) new BannerCycleManager(appComponentImpl.analyticsHandlerProvider.get());

          case 21: // com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager 
          return (T) new InterstitialCycleManager(appComponentImpl.analyticsHandlerProvider.get());

          case 22: // com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager 
          return (T) new RewardedCycleManager(appComponentImpl.analyticsHandlerProvider.get());

          case 23: // com.milafen.plankton.remoteconfig.PlanktonRemoteConfig 
          // PlanktonRemoteConfig, PlanktonPlayServices, PlanktonFirebaseMessaging and TimeManager
          // take no constructor arguments, so building them pulls in nothing else.
          return (T) new PlanktonRemoteConfig();

          case 24: // com.milafen.plankton.playservices.PlanktonPlayServices 
          return (T) new PlanktonPlayServices();

          case 25: // com.milafen.plankton.rateapp.RateAppFlow 
          return (T) new RateAppFlow(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 26: // com.milafen.plankton.sharing.PlanktonSharing 
          return (T) new PlanktonSharing(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 27: // com.milafen.plankton.billing.PlanktonBilling 
          // Depends on createBillingInitializer(), which resolves ids 28 and 29; neither is requested
          // with get() anywhere else in this class.
          return (T) new PlanktonBilling(appComponentImpl.createBillingInitializer());

          case 28: // com.milafen.plankton.billing.PurchaseReporter 
          // The analytics manager is taken first. On a cold graph that builds ids 3 and 5 to 10,
          // which leaves the preference store and runtime info cached for the next two arguments.
          return (T) new PurchaseReporter(appComponentImpl.analyticsManagerProvider.get(), appComponentImpl.preferenceStoreProvider.get(), appComponentImpl.runtimeInfoManagerProvider.get());

          case 29: // com.milafen.plankton.analytics.providers.tenjin.TenjinPurchaseTracker 
          // Tenjin analytics (12) needs the shared PlanktonAnalytics. The preference store is the
          // same one PurchaseReporter receives.
          return (T) new TenjinPurchaseTracker(appComponentImpl.tenjinAnalyticsProvider.get(), appComponentImpl.preferenceStoreProvider.get());

          case 30: // com.milafen.plankton.consentmanager.PlanktonConsentManager 
          // The Google consent manager goes through DoubleCheck.lazy. Its field is a bare
          // SwitchingProvider, so each get() builds a new GoogleConsentManager.
          return (T) new PlanktonConsentManager(DoubleCheck.lazy(appComponentImpl.googleConsentProvider));

          case 31: // com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager 
          // The field for this id is a bare provider, so each call here makes a new
          // GoogleConsentManager with the application context.
          return (T) new GoogleConsentManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 32: // com.milafen.plankton.cloudmessaging.PlanktonFirebaseMessaging 
          return (T) new PlanktonFirebaseMessaging();

          case 33: // com.milafen.plankton.internal.manager.PlanktonCoreManager 
          // createLocalLogManager() runs between the network manager and security checker
          // arguments, so on a cold graph remote config (23) is built after the network stack.
          return (T) new PlanktonCoreManager(appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.analyticsManagerProvider.get(), appComponentImpl.networkManagerProvider.get(), appComponentImpl.createLocalLogManager(), appComponentImpl.securityProvider.get());

          case 34: // com.milafen.plankton.internal.manager.NetworkManager 
          // Retrofit (35) needs the OkHttpClient (36), so the client is built inside this step,
          // before TimeManager (37).
          return (T) new NetworkManager(appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.retrofitProvider.get(), appComponentImpl.timeManagerProvider.get());

          case 35: // Retrofit 
          return (T) RetrofitFactory.provideRetrofit(appComponentImpl.okHttpClientProvider.get());

          case 36: // OkHttpClient 
          // A new DebugLoggingInterceptor is made on each call here, but okHttpClientProvider is
          // memoized, so this runs once per component and one interceptor is passed in.
          return (T) HttpClientFactory.provideOkHttpClient(new DebugLoggingInterceptor());

          case 37: // com.milafen.plankton.internal.manager.TimeManager 
          return (T) new TimeManager();

          case 38: // com.milafen.plankton.internal.security.SecurityChecker 
          // The network manager goes through DoubleCheck.lazy while the time and runtime managers are
          // resolved with get(). That way SecurityChecker does not call get() on id 34 while it is
          // being built.
          return (T) new SecurityChecker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule), DoubleCheck.lazy(appComponentImpl.networkManagerProvider), appComponentImpl.timeManagerProvider.get(), appComponentImpl.runtimeInfoManagerProvider.get());

          // Any id outside 0 to 38 throws an AssertionError carrying the id. The ids come only
          // from the numbers initialize() passes in.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained scope between the app and activity scopes. It holds the lifecycle provider and hands
   * out activity builders that point back to it.
   */
  public static final class ActivityRetainedComponentImpl extends HiltComponents.ActivityRetainedComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl self = this;

    public Provider activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

      // Called from the constructor, so the provider is ready before any builder or getter on this
      // component runs.
      initialize();

    }

    public final void initialize() {
      // Memoized, so the static provideActivityRetainedLifecycle() runs at most once per retained
      // component.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory>(appComponentImpl, self, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built here shares this retained component and the app component.
      return new ActivityComponentBuilder(appComponentImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The field has a raw type, so get() returns Object. The result of
      // provideActivityRetainedLifecycle() must be assignable to ActivityRetainedLifecycle, or this
      // cast throws ClassCastException.
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    /**
     * Same scheme as the app-level SwitchingProvider, but with the single id 0. It also holds the
     * retained component, though case 0 reads neither reference.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory 
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity scope. It fills fields of ShortcutActivity and TransparentActivity from app
   * singletons and hands out fragment, view and view-model builders. The Activity passed in is not
   * stored.
   */
  public static final class ActivityCImpl extends HiltComponents.ActivityComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl self = this;

    public ActivityCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public void injectActivity(ShortcutActivity shortcutActivity) {
      // Delegates to injectShortcutActivity, which sets one field.
      injectShortcutActivity(shortcutActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Makes a new factory and a new ViewModelComponentBuilder on each call. The empty key set
      // matches getViewModelKeys() and the empty map in ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.<String>emptySet(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public void injectTransparentActivity(TransparentActivity transparentActivity) {
      // Delegates to injectTransparentActivityMembers.
      injectTransparentActivityMembers(transparentActivity);
    }

    @Override
    public Set<String> getViewModelKeys() {
      return Collections.<String>emptySet();
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, self);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilder(appComponentImpl, activityRetainedComponentImpl, self);
    }

    public final ShortcutActivity injectShortcutActivity(ShortcutActivity instance) {
      // Assigns the memoized PlanktonSharing, so every ShortcutActivity sees the instance
      // getSharing() returns. The field is written directly, so it must be visible from this
      // package.
      instance.planktonSharing = appComponentImpl.sharingProvider.get();
      return instance;
    }

    public final TransparentActivity injectTransparentActivityMembers(TransparentActivity instance) {
      // TransparentActivity receives the same PlanktonPlayServices that getPlayServices() returns.
      instance.planktonPlayServices = appComponentImpl.playServicesProvider.get();
      return instance;
    }
  }

  /**
   * Fragment scope. It keeps its three ancestors and supplies view-model and view builders. The
   * Fragment passed in is not stored.
   */
  public static final class FragmentCImpl extends HiltComponents.FragmentComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl self = this;

    public FragmentCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Reuses the activity's factory method, so a fragment sees the same empty view-model key set
      // as its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes itself as the fragment ancestor, so views built here can reach all four enclosing
      // scopes.
      return new ViewWithFragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityCImpl, self);
    }
  }

  /**
   * Holds references to its four ancestor components and declares no members of its own. The View
   * passed in is not stored.
   */
  public static final class ViewWithFragmentCImpl extends HiltComponents.ViewWithFragmentComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public final ViewWithFragmentCImpl self = this;

    public ViewWithFragmentCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Same pattern for views attached directly to an activity: three ancestor references, and the
   * View is not stored.
   */
  public static final class ViewCImpl extends HiltComponents.ViewComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public final ViewCImpl self = this;

    public ViewCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        View viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * View-model scope. The SavedStateHandle passed in is not stored.
   */
  public static final class ViewModelCImpl extends HiltComponents.ViewModelComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ViewModelCImpl self = this;

    public ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Returns an empty map on each call, so this component lists no view model providers.
      return Collections.<String, Provider<ViewModel>>emptyMap();
    }
  }

  /**
   * Service scope. The Service passed in is not stored, and SavingService is its only injection
   * target.
   */
  public static final class ServiceComponentImpl extends HiltComponents.ServiceComponent {
    public final AppComponentImpl appComponentImpl;

    public final ServiceComponentImpl self = this;

    public ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void injectSavingService(SavingService savingService) {
      // Delegates to injectSavingServiceMembers.
      injectSavingServiceMembers(savingService);
    }

    public final SavingService injectSavingServiceMembers(SavingService instance) {
      // SavingService's planktonAnalytics field gets the PlanktonAnalytics2 singleton, the same
      // instance getAnalytics() returns.
      instance.planktonAnalytics = appComponentImpl.analyticsManagerProvider.get();
      return instance;
    }
  }
}
