package gamescommon;

import com.google.android.gms.common.Feature;

/** Stand-in for Play Games' feature list: the API features the games client asks the service for. */
public final class GamesFeatures {
	public static final Feature[] API_FEATURES = {new Feature("games_snapshots", 1L)};

	private GamesFeatures() {
	}
}
