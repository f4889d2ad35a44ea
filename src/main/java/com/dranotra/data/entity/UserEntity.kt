/*
 * Gson-mapped user profile that nests shop, push, access and Facebook objects; "_id" fills id and
 * "facebookDetail" fills facebook.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; missing keys leave the
 * Booleans false, point 0f and the rest null.
 */
data class UserEntity(
    @SerializedName("_id") val id: String? = null,
    val country: String? = null,
    val detail: String? = null,
    val avatar: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val email: String? = null,
    val havePassword: Boolean = false,
    val verifyEmail: Boolean = false,
    val view: String? = null,
    val gender: String? = null,
    val birthday: String? = null,
    val username: String? = null,
    val type: String? = null,
    val registerToken: String? = null,
    val shop: ShopEntity? = null,
    val isShop: Boolean = false,
    val point: Float = 0f,
    val push: PushEntity? = null,
    val access: AccessEntity? = null,
    @SerializedName("facebookDetail") val facebook: FacebookEntity? = null
)
