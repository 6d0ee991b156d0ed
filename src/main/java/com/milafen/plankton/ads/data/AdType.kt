package com.milafen.plankton.ads.data

enum class AdType {
    BANNER, INTERSTITIAL, REWARDED, REWARDITIAL, APP_OPEN, UNKNOWN;

    companion object {
        // upperCase: the value is already in upper case and is used as is
        fun parse(value: String, upperCase: Boolean = true): AdType {
            // uppercase() uses the root locale, so the result does not depend on the device
            // language.
            val typeToParse = if (upperCase) value else value.uppercase()
            // valueOf throws IllegalArgumentException for names that do not match, rather than
            // returning UNKNOWN.
            return valueOf(typeToParse)
        }
    }
}
