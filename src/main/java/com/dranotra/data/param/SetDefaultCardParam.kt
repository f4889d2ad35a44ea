package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class SetDefaultCardParam(val cartId: String) : SSParam() {

    override fun composeParams() {
        // The cartId property is sent under the key "cardId".
        addParam("cardId", cartId)
    }
}
