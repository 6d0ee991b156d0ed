package com.milafen.plankton.analytics.providers

import ir.metrix.analytics.messaging.RevenueCurrency
import java.util.Currency

// Currencies Metrix does not support fall back to USD
fun String.toRevenueCurrency(): RevenueCurrency {
    // Codes unknown to java.util.Currency throw IllegalArgumentException instead of falling back
    // to USD.
    return when (Currency.getInstance(this).currencyCode) {
        "USD" -> RevenueCurrency.USD
        "IRR" -> RevenueCurrency.IRR
        "EUR" -> RevenueCurrency.EUR
        else -> RevenueCurrency.USD
    }
}
