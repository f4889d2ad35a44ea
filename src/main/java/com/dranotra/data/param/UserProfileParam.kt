/*
 * Supplies a single username parameter for a profile request.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class UserProfileParam(
        val username: String
) : SSParam() {

    override fun composeParams() {
        addParam("username", username)
    }
}
