/*
 * Plays the game's side of the ad tests. It resumes an activity, takes new Plankton().ad, steps
 * the main looper by hand and counts ShadowLog lines. count and events match by substring, and
 * every given part must appear in the same message.
 */
package com.milafen.plankton.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.milafen.plankton.Plankton;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The game's side of the ad tests: an activity of the game resumed, new Plankton().ad, and what reaches the logs. */
final class AdTestSupport {
  static final String CLOSED_SHOWN = "Plankton.OnAdClosed {\"displayed\":\"true\",\"reward_earned\":\"true\"}";
  static final String CLOSED_UNREWARDED = "Plankton.OnAdClosed {\"displayed\":\"true\",\"reward_earned\":\"false\"}";
  static final String CLOSED_NOT_SHOWN = "Plankton.OnAdClosed {\"displayed\":\"false\",\"reward_earned\":\"false\"}";

  /**
   * Field initializers run in declaration order, so this activity is current before new Plankton()
   * below runs.
   */
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final PlanktonAd ad = new Plankton().ad;

  /** A config naming the provider per format (null leaves the format out). */
  static String config(String banner, String interstitial, String rewarded) {
    // For example, config(null, "admob", null) gives
    // {"interstitialProvider":"admob","interstitialZoneId":"zone-interstitial"}, and three nulls
    // give {}.
    StringBuilder json = new StringBuilder("{");
    String[][] formats = {{"banner", banner}, {"interstitial", interstitial}, {"rewarded", rewarded}};
    for (String[] format : formats) {
      if (format[1] == null) continue;
      // A comma goes before every entry except the first, detected by the builder holding more
      // than the opening brace.
      if (json.length() > 1) json.append(',');
      json.append('"').append(format[0]).append("Provider\":\"").append(format[1]).append("\",\"")
          .append(format[0]).append("ZoneId\":\"zone-").append(format[0]).append('"');
    }
    return json.append('}').toString();
  }

  PlanktonAd initialize(String banner, String interstitial, String rewarded) {
    ad.initialize(config(banner, interstitial, rewarded));
    idle();
    return ad;
  }

  static void idle() {
    // Runs every task due now on the paused main looper without moving its clock, so delayed
    // retries stay pending.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void idleFor(long millis) {
    // Moves the main looper's clock forward by millis and runs what falls due. This is how tests
    // reach delayed retries.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
    return messages;
  }

  /** How many messages of this tag hold every part. */
  static int count(String tag, String... parts) {
    int found = 0;
    for (String message : logs(tag)) {
      boolean all = true;
      // With no parts given, every message of the tag matches.
      for (String part : parts) all &= message.contains(part);
      if (all) found++;
    }
    return found;
  }

  /** How many analytics events of this name (sent to Firebase) hold every part. */
  static int events(String name, String... parts) {
    String[] all = new String[parts.length + 1];
    // The name sits between logEvent and the opening brace, so events("x") cannot match a longer
    // event name such as x_y.
    all[0] = "logEvent " + name + " {";
    System.arraycopy(parts, 0, all, 1, parts.length);
    return count("FirebaseAnalytics", all);
  }

  /** The banner layout over the activity: the last child of its content that is a RelativeLayout. */
  RelativeLayout bannerLayout() {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Searched from the last child back, so the most recently added RelativeLayout wins. The
    // result is null when there is none.
    for (int i = content.getChildCount() - 1; i >= 0; i--) {
      View child = content.getChildAt(i);
      if (child instanceof RelativeLayout) return (RelativeLayout) child;
    }
    return null;
  }
}
