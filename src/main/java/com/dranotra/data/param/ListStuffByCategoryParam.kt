/*
 * Runs the base list composition first, then adds the category string under category.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListStuffByCategoryParam(val category: String) : SSListParam() {

    override fun composeParams() {
        super.composeParams()
        addParam("category", category)
    }
}
