package ir.tapsell.mediation.ad.request;

/** Stand-in for Tapsell Mediation's BannerSize: the size the library asks for. */
public enum BannerSize {
	BANNER_320_50
}
