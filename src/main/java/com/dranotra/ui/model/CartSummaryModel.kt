/*
 * Groups one seller's cart items with the logistic options, the chosen method and a remark, and
 * recomputes every total on each read. Parceler rebuilds it through the annotated constructor.
 */
package com.dranotra.ui.model

import com.dranotra.ui.fragment.cart.model.LogisticMethod
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CartSummaryModel @ParcelConstructor constructor(
    val cartList: List<CartModel>,
    val seller: CartUserModel,
    val enabledLogisticList: List<LogisticMethod>? = null,
    var selectedLogistic: LogisticMethod? = null,
    var remark: String? = null
) {
    val totalPrice: Double get() {
        // Items priced 2.5 x 2 and 1.0 x 3 give 8.0.
        return cartList.sumOf { it.price * it.quantity }
    }

    val totalQuantity: Int get() {
        return cartList.sumBy { it.quantity }
    }

    val totalEarnedPoint: Int get() {
        return cartList.sumBy { it.getTotalEarnPoint() }
    }

    val logisticFee: Double get() {
        // Without a selection the fee is 0.0; otherwise calculate gets the current quantity and
        // price totals.
        return selectedLogistic?.calculate(totalQuantity, totalPrice)?.toDouble() ?: 0.0
    }
}
