/*
 * Sends a cart id and its new quantity; the Int quantity goes as text, so 3 becomes "3".
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class UpdateCartQuantityParam(
    val cartId: String,
    val quantity: Int) : SSParam() {

    override fun composeParams() {
        addParam("cartId", cartId)
        addParam("quantity", quantity.toString())
    }
}
