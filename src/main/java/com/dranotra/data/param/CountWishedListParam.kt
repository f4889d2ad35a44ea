/*
 * Adds the given user id as the single "id" param.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class CountWishedListParam(val userId: String): SSParam() {
    override fun composeParams() {
        addParam("id", userId)
    }
}
