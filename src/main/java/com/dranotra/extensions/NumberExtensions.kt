/*
 * Formats numbers as grouped text in the default locale and builds THB price strings, with an
 * optional "Free" for zero.
 */
package com.dranotra.extensions

import java.text.DecimalFormat

fun Number.toDecimalFormat(): String {
    val format = DecimalFormat.getIntegerInstance()
    return format.format(this)
}

fun Number.toCurrencyText(showFreeText: Boolean = true): String {
    // Only an Int 0, a Float 0F or a Double 0.0 is equal here; a zero of another type, such as 0L,
    // prints as "0 THB".
    return if (showFreeText && (this == 0 || this == 0F || this == 0.0)) {
        "Free"
    } else {
        toDecimalFormat() + " THB"
    }
}

@JvmOverloads
fun Number.getCurrencyText(showFreeText: Boolean = false, forceShowTwoDecimalCurrency: Boolean = false): String {
    // Any numeric zero counts here because the value is compared as a Double.
    return if (showFreeText && this.toDouble() == 0.00) {
        "Free"
    } else {
        (if (forceShowTwoDecimalCurrency) toDecimalFormat(2) else toDecimalFormat()) + " THB"
    }
}

fun Number.toDecimalFormat(minimumFraction: Int): String {
    val format = DecimalFormat.getInstance()
    format.minimumFractionDigits = minimumFraction
    // Setting both limits fixes the decimals, so with 2, 1234.5 becomes 1,234.50 under a US
    // locale.
    format.maximumFractionDigits = minimumFraction
    return format.format(this)
}
