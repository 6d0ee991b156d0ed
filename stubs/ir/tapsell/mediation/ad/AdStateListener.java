package ir.tapsell.mediation.ad;

import ir.tapsell.mediation.ad.show.AdShowCompletionState;

/** Stand-in for Tapsell Mediation's AdStateListener: a shown ad's events, per format. */
public interface AdStateListener {
	void onAdImpression();

	void onAdClicked();

	void onAdFailed(String message);

	interface Banner extends AdStateListener {
	}

	interface Interstitial extends AdStateListener {
		void onAdClosed(AdShowCompletionState completionState);
	}

	interface Rewarded extends Interstitial {
		void onRewarded();
	}
}
