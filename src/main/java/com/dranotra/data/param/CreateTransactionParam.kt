/*
 * Holds checkout data: the net price, shipping, point use, an optional code, and group carts that
 * each carry a seller, cart ids, a logistic and an optional remark. qs defaults to "{_id}".
 */
package com.dranotra.data.param

import com.dranotra.data.entity.LogisticEntity
import com.dranotra.data.entity.ShippingEntity

class CreateTransactionParam(
    val groupCarts: List<GroupCartParam>,
    val netPrice: Double,
    val shipping: ShippingEntity,
    val usePoint: Boolean,
    val code: String?,
    var qs: String = "{_id}"
) {
    class GroupCartParam(
        val sellerId: String,
        val cartIds: List<String>,
        val logistic: LogisticEntity,
        val remark: String? = null
    )
}
