/*
 * Carries an order's shipping details, each nullable and null by default, and turns itself into
 * JSON through Gson.
 */
package com.dranotra.data.entity

import com.google.gson.Gson

data class LogisticEntity(
        val fee: Float? = null,
        val trackingNumber: String? = null,
        val shippingDate: Long? = null,
        val provider: String? = null,
        val label: String? = null,
        val aftershipId: String? = null,
        val slug: String? = null
) {
    /**
     * Gson leaves null fields out by default, so unset details are absent from the output.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        @JvmStatic
        fun createForCreateOrderRequest(provider: String, fee: Float): LogisticEntity {
            return LogisticEntity(fee = fee, provider = provider)
        }
    }

}
