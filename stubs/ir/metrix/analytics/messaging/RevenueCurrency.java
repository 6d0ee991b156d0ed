package ir.metrix.analytics.messaging;

/** Stand-in for Metrix's RevenueCurrency: the currencies a revenue can be reported in. */
public enum RevenueCurrency {
	USD,
	IRR,
	EUR
}
