/*
 * Supplies a type and a user id, the latter under key "id", as parameters.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class UserFollowAmountParam(
    val type: String,
    val userId: String
) : SSParam() {

    override fun composeParams() {
        addParam("type", type)
        addParam("id", userId)
    }
}
