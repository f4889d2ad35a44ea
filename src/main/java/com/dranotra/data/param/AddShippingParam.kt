/*
 * Holds a shipping recipient's details as a data class. When composeParams runs, each field is
 * added through SSParam's addParam under a key prefixed with "shipping".
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

data class AddShippingParam(
    val name : String,
    val address : String,
    val city : String,
    val postalCode : String,
    val email : String,
    val tel : String
) : SSParam() {

    override fun composeParams() {
        addParam("shippingName", name)
        addParam("shippingAddress", address)
        addParam("shippingCity", city)
        addParam("shippingPostalCode", postalCode)
        addParam("shippingEmail", email)
        addParam("shippingTel", tel)
    }

}
