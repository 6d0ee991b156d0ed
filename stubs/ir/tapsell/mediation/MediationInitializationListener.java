package ir.tapsell.mediation;

/** Stand-in for Tapsell Mediation's MediationInitializationListener. */
public interface MediationInitializationListener {
	void onInitializationComplete();
}
