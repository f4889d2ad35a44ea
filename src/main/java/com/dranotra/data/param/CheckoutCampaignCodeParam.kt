/*
 * Sends a campaign code and asks for its type, rule and selfPickup fields.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class CheckoutCampaignCodeParam(val code: String): SSParam() {
    override fun composeParams() {
        addParam("fields", "type,rule,selfPickup")
        addParam("code", code)
    }
}
