package ir.tapsell.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Tapsell Mediation's Tapsell: the SDK starts on its own, so the initialization
 * listener is answered on the main looper; a request answers on the main looper with a new ad id;
 * a show answers impression, then closed (rewarded first where it applies); an unknown or used id
 * fails.
 */
public final class Tapsell {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** Requested ads not yet shown, by id, with their zone. */
	private static final Map<String, String> ADS = new HashMap<>();

	private Tapsell() {
	}

	public static void setInitializationListener(MediationInitializationListener listener) {
		MAIN.post(listener::onInitializationComplete);
	}

	public static void requestInterstitialAd(String zoneId, RequestResultListener listener) {
		request(zoneId, listener);
	}

	public static void requestRewardedAd(String zoneId, RequestResultListener listener) {
		request(zoneId, listener);
	}

	public static void requestBannerAd(String zoneId, BannerSize size, RequestResultListener listener) {
		request(zoneId, listener);
	}

	/**
	 * Every request succeeds here and onFailure is never called, while the real SDK can fail a
	 * request.
	 */
	private static void request(String zoneId, RequestResultListener listener) {
		String adId = UUID.randomUUID().toString();
		ADS.put(adId, zoneId);
		MAIN.post(() -> listener.onSuccess(adId));
	}

	public static void showInterstitialAd(String adId, Activity activity, AdStateListener.Interstitial listener) {
		show(adId, listener, () -> listener.onAdClosed(AdShowCompletionState.COMPLETED));
	}

	public static void showRewardedAd(String adId, Activity activity, AdStateListener.Rewarded listener) {
		show(adId, listener, () -> {
			listener.onRewarded();
			listener.onAdClosed(AdShowCompletionState.COMPLETED);
		});
	}

	/** The banner stays in the container until destroyBannerAd. */
	public static void showBannerAd(String adId, ViewGroup container, Activity activity, AdStateListener.Banner listener) {
		// The container and activity go unused here, so nothing is drawn, while the real SDK
		// renders the banner into the container.
		show(adId, listener, () -> { });
	}

	public static void destroyBannerAd(String adId) {
		ADS.remove(adId);
	}

	private static void show(String adId, AdStateListener listener, Runnable end) {
		boolean known = ADS.remove(adId) != null;
		MAIN.post(() -> {
			if (!known) {
				listener.onAdFailed("No ad with id " + adId + " is ready");
				return;
			}
			listener.onAdImpression();
			end.run();
		});
	}
}
