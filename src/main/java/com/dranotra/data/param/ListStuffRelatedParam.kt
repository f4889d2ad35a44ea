/*
 * Runs the base list composition first, then adds the nullable stuffId as is.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListStuffRelatedParam(
        val stuffId: String?
) : SSListParam() {

    override fun composeParams() {
        super.composeParams()
        addParam("stuffId", stuffId)
    }

}
