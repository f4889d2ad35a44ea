/*
 * Bank option read by Gson, with id taken from the "_id" key, and checked may be null.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class TransactionBankEntity(
    @SerializedName("_id")
    val id: String? = null,
    val label: String? = null,
    val name: String? = null,
    val checked: Boolean? = null
)
