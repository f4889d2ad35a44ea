/*
 * Runs the base list composition first, then adds the given character under the key character.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListShopListByCharacterParamByCharacterParam(val character: String) : SSListParam() {

    override fun composeParams() {
        super.composeParams()
        addParam("character", character)
    }
}
