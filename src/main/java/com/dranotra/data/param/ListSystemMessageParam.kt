/*
 * Runs the base list composition first, then adds the country under the key country.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListSystemMessageParam(val country: String) : SSListParam() {

    override fun composeParams() {
        super.composeParams()
        addParam("country", country)
    }

}
