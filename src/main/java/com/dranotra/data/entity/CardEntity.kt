/*
 * Holds a saved card's id, last digits and default flag, and turns itself into a JSON string
 * through a new Gson instance.
 */
package com.dranotra.data.entity

import com.google.gson.Gson

data class CardEntity(
    val cardId: String? = null,
    val lastDigits: String? = null,
    val isDefault: Boolean? = null
) {
    fun toJson(): String = Gson().toJson(this)
}
