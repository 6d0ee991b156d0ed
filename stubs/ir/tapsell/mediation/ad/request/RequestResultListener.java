package ir.tapsell.mediation.ad.request;

/** Stand-in for Tapsell Mediation's RequestResultListener: an ad request's id, or why it failed. */
public interface RequestResultListener {
	void onSuccess(String adId);

	void onFailure(String message);
}
