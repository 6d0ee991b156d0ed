/*
 * Callbacks through which an ad instance reports its life cycle: load success or failure, showing,
 * failure to show, clicks, hiding and earned rewards. Callers of the one-argument onAdShowed reach
 * the two-argument form with a null ad type. The nested static helper does the same, driven by a
 * bit mask.
 */
package com.milafen.plankton.ads;

/*
Listener for ad events.
 */
public interface AdListener {
	/*
	Event raised when an ad has been clicked.
	*/
	void onAdClicked();

	/*
   Event raised when an ad has loaded.
   */
	void onAdLoaded();

	/*
   Event raised when an ad has failed to load.
   */
	void onAdFailedToLoad(int errorCode, String errorMessage);

	/*
   Event raised when an ad has failed to show.
   */
	void onAdFailedToShow(int errorCode, String errorMessage);

	/*
   Event raised when an ad has been hidden.
   */
	void onAdHidden();

	/*
   Event raised when the user has earned the reward.
   */
	void onRewardEarned();

	/*
   Event raised when an ad has been impressed (showed).
   */
	void onAdShowed(String adUnit, String adType);

	default void onAdShowed(String adUnit) {
		onAdShowed(adUnit, null);
	}

	public final class DefaultImpls {
		/**
		 * A set bit 2 in mask marks adType as omitted, and it is passed on as null. With mask 0
		 * the given adType is kept. A non-null payload always throws instead.
		 */
		public static void onAdShowed(AdListener $this, String adUnit, String adType, int mask, Object payload) {
			if (payload != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAdShowed");
			} else {
				// Only bit 2 is tested: mask 3 also nulls adType, and adUnit is always passed on
				// as given.
				if ((mask & 2) != 0) {
					adType = (String) null;
				}

				$this.onAdShowed(adUnit, adType);
			}
		}
	}
}
