/*
 * Groups notification settings for three push categories, each read by Gson from a snake_case JSON
 * key.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and keys
 * absent from the JSON keep a fresh NotificationStatusEntity.
 */
data class PushEntity(
    @SerializedName("user_message")
    val userMessage: NotificationStatusEntity = NotificationStatusEntity(),
    @SerializedName("wish_stuff")
    val wishStuff: NotificationStatusEntity = NotificationStatusEntity(),
    @SerializedName("follow_user")
    val followUser: NotificationStatusEntity = NotificationStatusEntity()
)
