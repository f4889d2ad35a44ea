/*
 * Registers stuffId, then label, with the base param; label is nullable and is passed to addParam
 * as is, even when null.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class GetStuffPointParam(
        val stuffId: String,
        val label: String?
) : SSParam() {

    override fun composeParams() {
        addParam("stuffId", stuffId)
        addParam("label", label)
    }
}
