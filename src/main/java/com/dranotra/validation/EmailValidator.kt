/*
 * Fails a string that does not match the email pattern from start to end; an unset value yields
 * null, which validate treats as failure.
 */
package com.dranotra.validation

import java.util.regex.Pattern

open class EmailValidator : ValidationRule<String>() {
    private val EMAIL_PATTERN =
        "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})\$"
    private val pattern: Pattern by lazy { Pattern.compile(EMAIL_PATTERN) }

    override fun hasError(): Boolean? {
        return validateValue?.let { !pattern.toRegex().matches(it) }
    }
}
