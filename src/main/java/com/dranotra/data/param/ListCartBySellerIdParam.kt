/*
 * Runs the base list composition first, then adds the seller id under sellerId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListCartBySellerIdParam(
        val sellerId: String
) : SSListParam() {
    override fun composeParams() {
        super.composeParams()
        addParam("sellerId", sellerId)
    }

}
