/*
 * Describes a shipping method: a name, a label, a price and optional extra pricing in Option, with
 * enabled false unless set.
 */
package com.dranotra.data.entity

data class LogisticMethodEntity(val name: String? = null,
                                val label: String? = null,
                                val price: Float? = null,
                                val options: Option? = null,
                                val enabled: Boolean = false) {
    /**
     * A plain class, not a data class, so it gets no generated equals or copy.
     */
    class Option(val nextItemPrice: Float? = null,
                 val freeQuantity: Int? = null,
                 val freePrice: Float? = null)
}
