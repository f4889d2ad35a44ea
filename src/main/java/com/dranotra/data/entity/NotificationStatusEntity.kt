/*
 * Holds nullable notification flags for Android and email, both defaulting to false.
 */
package com.dranotra.data.entity

data class NotificationStatusEntity(
    val android: Boolean? = false,
    val email: Boolean? = false
)
