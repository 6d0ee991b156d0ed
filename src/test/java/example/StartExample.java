/*
 * Runs a whole start the way a game would, then prints what the game was told. A plain activity is
 * resumed first. The test then settles until the game has received a [PlanktonSecurity] message,
 * or until ten rounds have passed. Only after that does it create Plankton and make analytics,
 * remote config, messaging, ad, billing and rate-app calls. The interstitial is shown only after a
 * settle, so its initialize call has about two seconds to finish first.
 */
package example;

import android.app.Activity;
import com.milafen.plankton.Plankton;
import com.milafen.plankton.internal.ReleaseRunner;
import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command. Android's part comes from the manifest: Robolectric creates the
 * Application and the init provider as a phone would (with the backend stand-in up), and an activity
 * of the game is resumed, as a release build. Then the game's part: new Plankton() and a few calls. Every message that
 * reaches UnityPlayer is printed.
 */
@RunWith(ReleaseRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(Activity.class).setup();
		// The start ends with its time sync, after which a release build runs the signature check.
		for (int i = 0; i < 10 && !gameGot("[PlanktonSecurity]"); i++) {
			settle();
		}

		Plankton plankton = new Plankton();
		plankton.analytics.logEvent("firebase", "example_event", "{\"level\":\"1\"}");
		plankton.remoteConfig.fetchRemoteConfig();
		plankton.firebaseMessaging.getToken();
		plankton.ad.initialize("{\"interstitialProvider\":\"admob\",\"interstitialZoneId\":\"example-zone\"}");
		plankton.billing.initialize("{\"storeName\":\"GooglePlay\"}");
		plankton.rateApp.show();
		settle();
		plankton.ad.show("interstitial", "example");
		settle();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			System.out.println("UnityPlayer <- " + item.msg);
		}
	}

	private static boolean gameGot(String text) {
		return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().anyMatch(item -> item.msg.contains(text));
	}

	/** Lets the main looper and the background work the calls started run for a while. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			// Idling the shadow clock alone would not let real background threads progress, so
			// each round also sleeps 100 ms of wall time. Twenty rounds come to about two seconds.
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}
}
