/*
 * Holds an id, token and email, plus an enable flag defaulting to false.
 */
package com.dranotra.data.entity

data class FacebookEntity(
    val id: String? = null,
    val token: String? = null,
    val email: String? = null,
    val enable: Boolean = false
)
