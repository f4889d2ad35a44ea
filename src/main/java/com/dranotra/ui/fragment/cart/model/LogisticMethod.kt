/*
 * Holds one logistics choice with a base price and an optional Option of quantity and total based
 * rules, and computes its cost for a cart quantity and total. The hand-written Parceler wrappers
 * read its fields by name, so renaming them breaks parcelling.
 */
package com.dranotra.ui.fragment.cart.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class LogisticMethod @ParcelConstructor constructor(
    val name: String?,
    val label: String?,
    val price: Float?,
    val logisticOption: LogisticMethod.Option?
) {

    var enable: Boolean = false

    /**
     * name must be non-null here; the match ignores case.
     */
    fun isSelfPickup(): Boolean = METHOD_SELF_PICKUP.equals(name!!, true)

    companion object {
        @JvmField
        val METHOD_SELF_PICKUP = "self_pickup"
    }

    /**
     * price, or 0 when null, is the first-item cost; with no Option the cost is that price
     * whatever the quantity.
     */
    fun calculate(quantity: Int, totalPrice: Double): Float {
        val firstItemPrice: Float = price ?: 0f

        return logisticOption?.calculate(firstItemPrice, quantity, totalPrice) ?: (firstItemPrice * 1)
    }

    @Parcel
    class Option @ParcelConstructor constructor(
        val nextItemPrice: Float?,
        val freeQuantity: Int?,
        val freePrice: Float?
    ) {
        fun calculate(firstItemPrice: Float, quantity: Int, totalPrice: Double): Float {
            return when {
                (1..quantity).contains(freeQuantity) -> 0f // Free
                (freePrice ?: 0f) > 0 -> {
                    // A positive freePrice waives the cost once totalPrice reaches it; otherwise
                    // first 10, next 5, quantity 3 gives 10 + 5 * 2 = 20.
                    if (totalPrice >= freePrice ?: 0f) 0f
                    else firstItemPrice + (nextItemPrice ?: 0f) * (quantity - 1) // Increment price
                }
                else -> firstItemPrice + (nextItemPrice ?: 0f) * (quantity - 1)
            }
        }
    }
}
