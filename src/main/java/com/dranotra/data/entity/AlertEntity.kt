/*
 * Mostly mutable data class linking a sender and receiver UserEntity to an optional target: a
 * string, user, StuffOldSchoolEntity, order or group order; read starts false.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class AlertEntity(
    @SerializedName("groupAlert")
    var id: String?,
    @SerializedName("from")
    var from: UserEntity?,
    @SerializedName("to")
    var to: UserEntity?,
    var type: String? = null,
    val title: String? = null,
    var message: String? = null,
    var timeDiff: String? = null,
    var target: String? = null,
    var userTarget: UserEntity? = null,
    var stuffTarget: StuffOldSchoolEntity? = null,

    @SerializedName("orderTransactionTarget")
    var orderTarget: OrderEntity?,

    @SerializedName("groupOrderTransactionTarget")
    var groupOrderTarget: GroupOrderEntity?,

    var read: Boolean = false
)
