/*
 * Wraps a shipping id and sends it under the generic key id, not shippingId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class DeleteShippingParam(val shippingId: String) : SSParam() {

    override fun composeParams() {
        addParam("id", shippingId)
    }
}
