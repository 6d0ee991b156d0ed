package ir.tapsell.mediation.ad.show;

/** Stand-in for Tapsell Mediation's AdShowCompletionState: how a shown ad ended. */
public enum AdShowCompletionState {
	COMPLETED, SKIPPED, UNKNOWN
}
