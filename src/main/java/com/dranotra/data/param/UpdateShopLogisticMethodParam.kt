/*
 * Holds nullable shop logistic settings; params wraps this object in a one-element list, giving a
 * JSON array on each read.
 */
package com.dranotra.data.param

import com.google.gson.Gson

data class UpdateShopLogisticMethodParam(
    val name: String?,
    val price: Float?,
    val nextPrice: Float?,
    val freeQuantity: Int?,
    val freePrice: Float?,
    val enabled: Boolean?
) {
    val params: String
        get() = Gson().toJson(listOf(this))

}
