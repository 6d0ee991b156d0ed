package com.milafen.plankton.internal.helper

object FormattedPriceParser {
    fun parsePrice(formattedPrice: String): Pair<Double, String> {
        // Only the first run of digits, commas and points followed by a unit is taken; for example,
        // "1,500.50 USD" gives (1500.5, "USD"). A number with no unit after it does not match.
        val pattern = "([۰-۹0-9,.]+)\\s*([\\u0600-\\u06FFa-zA-Z]+)".toRegex()
        val matchResult = pattern.find(formattedPrice)

        return    if (matchResult != null) {
            val amountString = matchResult.groupValues[1]
            var unitString = matchResult.groupValues[2]
            val cleanedAmountString = toWesternDigits(amountString.replace(",", ""))
            // This covers an amount made only of commas, which leaves nothing to parse.
            val amount = cleanedAmountString.toDoubleOrNull() ?: 0.0
            Pair(amount, unitString)
        } else {
            // When there is no match, the result is (0.0, ""), so callers cannot tell a failed
            // parse from a zero price.
            Pair(0.0, "")
        }
    }

    /**
     * Maps the Persian digits ۰–۹ to 0–9 by their position; other characters pass through
     * unchanged.
     */
    private fun toWesternDigits(number: String): String {
        val persianDigits = arrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        val westernDigits = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')
        val numberBuilder = StringBuilder()
        for (c in number) {
            val index = persianDigits.indexOf(c)
            numberBuilder.append(
                if (index != -1) {
                    westernDigits[index]
                } else c
            )
        }
        return numberBuilder.toString()
    }
}
