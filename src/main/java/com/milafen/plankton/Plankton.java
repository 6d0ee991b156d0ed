package com.milafen.plankton;

import common.ActivityHolder;

import com.milafen.plankton.ads.PlanktonAd;
import com.milafen.plankton.analytics.GATracker;
import com.milafen.plankton.analytics.PlanktonAnalytics2;
import com.milafen.plankton.billing.PlanktonBilling;
import com.milafen.plankton.cloudmessaging.PlanktonFirebaseMessaging;
import com.milafen.plankton.consentmanager.PlanktonConsentManager;
import com.milafen.plankton.playservices.PlanktonPlayServices;
import com.milafen.plankton.rateapp.RateAppFlow;
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig;
import com.milafen.plankton.sharing.PlanktonSharing;
import dagger.hilt.android.EntryPointAccessors;

/*
Creates the component from the context, and makes all components readily accesible.
 */
public final class Plankton {
	/**
	 * Looked up on each construction, from the context ActivityHolder.Instance holds at that
	 * moment. Field initializers run top to bottom, so this line must stay first, because every
	 * field below reads from component.
	 */
	public final Plankton.PlanktonComponent component = EntryPointAccessors.fromApplication(ActivityHolder.Instance.getContext(), Plankton.PlanktonComponent.class);
	/**
	 * Each service is fetched from the component once, here. The getters below only return these
	 * stored references and never ask the component again.
	 */
	public final PlanktonAd ad = component.getAd();
	public final PlanktonAnalytics2 analytics = component.getAnalytics();
	public final PlanktonRemoteConfig remoteConfig = component.getRemoteConfig();
	public final PlanktonPlayServices playServices = component.getPlayServices();
	public final RateAppFlow rateApp = component.getRateApp();
	public final PlanktonSharing sharing = component.getSharing();
	public final PlanktonBilling billing = component.getBilling();
	public final GATracker gameAnalytics = component.getGameAnalytics();
	public final PlanktonConsentManager consentManager = component.getConsentManager();
	public final PlanktonFirebaseMessaging firebaseMessaging = component.getFirebaseMessaging();

	public final PlanktonAd getAd() {
		return this.ad;
	}

	public final PlanktonAnalytics2 getAnalytics() {
		return this.analytics;
	}

	public final PlanktonBilling getBilling() {
		return this.billing;
	}

	public final PlanktonConsentManager getConsentManager() {
		return this.consentManager;
	}

	public final PlanktonFirebaseMessaging getFirebaseMessaging() {
		return this.firebaseMessaging;
	}

	public final GATracker getGameAnalytics() {
		return this.gameAnalytics;
	}

	public final PlanktonPlayServices getPlayServices() {
		return this.playServices;
	}

	public final RateAppFlow getRateApp() {
		return this.rateApp;
	}

	public final PlanktonRemoteConfig getRemoteConfig() {
		return this.remoteConfig;
	}

	public final PlanktonSharing getSharing() {
		return this.sharing;
	}

	/**
	 * Contract the looked-up component must fulfil. Every Plankton field is filled from one of
	 * these getters, so a getter that returns null leaves the matching field null.
	 */
	public interface PlanktonComponent {
		/*
		Returns the PlanktonAd instance corresponding to the component from the context.
		 */
		PlanktonAd getAd();

		/*
		Returns the PlanktonAnalytics2 instance corresponding to the component from the context.
		 */
		PlanktonAnalytics2 getAnalytics();

		/*
		Returns the PlanktonBilling instance corresponding to the component from the context.
		 */
		PlanktonBilling getBilling();

		/*
		Returns the PlanktonConsentManager instance corresponding to the component from the context.
		 */
		PlanktonConsentManager getConsentManager();

		/*
		Returns the PlanktonFirebaseMessaging instance corresponding to the component from the context.
		 */
		PlanktonFirebaseMessaging getFirebaseMessaging();

		/*
		Returns the GATracker instance corresponding to the component from the context.
		 */
		GATracker getGameAnalytics();

		/*
		Returns the PlanktonPlayServices instance corresponding to the component from the context.
		 */
		PlanktonPlayServices getPlayServices();

		/*
		Returns the RateAppFlow instance corresponding to the component from the context.
		 */
		RateAppFlow getRateApp();

		/*
		Returns the PlanktonRemoteConfig instance corresponding to the component from the context.
		 */
		PlanktonRemoteConfig getRemoteConfig();

		/*
		Returns the PlanktonSharing instance corresponding to the component from the context.
		 */
		PlanktonSharing getSharing();
	}
}
