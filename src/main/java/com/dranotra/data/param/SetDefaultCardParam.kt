/*
 * Sends the chosen card id under the key cardId when params are composed.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class SetDefaultCardParam(val cardId: String) : SSParam() {

    override fun composeParams() {
        addParam("cardId", cardId)
    }
}
