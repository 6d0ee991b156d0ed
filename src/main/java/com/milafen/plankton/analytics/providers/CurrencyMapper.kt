package com.milafen.plankton.analytics.providers

import ir.metrix.analytics.messaging.RevenueCurrency
import java.util.Currency

// Currencies Metrix does not support fall back to USD
fun String.toRevenueCurrency(): RevenueCurrency {
    // Codes unknown to java.util.Currency or malformed fall back to USD too.
    return when (runCatching { Currency.getInstance(this).currencyCode }.getOrNull()) {
        "USD" -> RevenueCurrency.USD
        "IRR" -> RevenueCurrency.IRR
        "EUR" -> RevenueCurrency.EUR
        else -> RevenueCurrency.USD
    }
}
