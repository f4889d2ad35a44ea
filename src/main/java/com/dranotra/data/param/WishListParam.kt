/*
 * Adds the owner id under key "id" after the inherited paging parameters.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class WishListParam(val ownerId: String) : SSListParam() {
    override fun composeParams() {
        super.composeParams()
        addParam("id", ownerId)
    }
}
