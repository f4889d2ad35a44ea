/*
 * Converts between Date and String using caller-given patterns under a US locale, and reformats a
 * seconds-precision timestamp into day-first text.
 */
package com.dranotra.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toDateString(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.US)
    return sdf.format(this)
}

fun String.toDateWithFormat(format: String): Date {
    val sdf = SimpleDateFormat(format, Locale.US)
    // Throws ParseException when the text does not match the pattern.
    return sdf.parse(this)
}

/**
 * Parses only dateText and ignores the receiver; the output drops the seconds and the 'T'
 * separator.
 */
fun String.fromAfterShiptoString(dateText: String):String{
    val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val output = SimpleDateFormat("dd-MM-yyyy HH:mm")
    return output.format(input.parse(dateText))
}
