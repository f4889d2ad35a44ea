/*
 * Wraps one stuff id and registers it under the generic key id, not stuffId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class GetStuffParam(val stuffId: String) : SSParam() {

    override fun composeParams() {
        addParam("id", stuffId)
    }
}
