/*
 * Cleans text by stripping commas, removing Unicode other-symbol characters such as emoji, and
 * URL-decoding as UTF-8, returning the input unchanged when decoding fails.
 */
package com.dranotra.extensions

import java.net.URLDecoder

fun String.removeComma(): String {
    return this.replace(",", "")
}

fun String?.removeEmojicon(): String {
    return if (this.isNullOrEmpty()) {
        ""
    } else {
        this.replace("\\p{So}+".toRegex(), "")
    }
}

fun String?.decode(): String? {
    return try {
        URLDecoder.decode(this, "UTF-8")
    } catch (e: Exception) {
        this
    }
}
