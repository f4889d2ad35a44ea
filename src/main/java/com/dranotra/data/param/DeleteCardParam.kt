/*
 * Wraps one card id and registers it under the key cardId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class DeleteCardParam(val cardId: String) : SSParam() {

    override fun composeParams() {
        addParam("cardId", cardId)
    }


}
