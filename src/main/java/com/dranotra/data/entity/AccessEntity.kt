/*
 * Immutable holder for update and create strings, a device list that defaults to empty, and two
 * Long dates, all nullable.
 */
package com.dranotra.data.entity

data class AccessEntity(
    val update: String? = null,
    val create: String? = null,
    val devices: List<String>? = mutableListOf(),
    val updatedDate: Long? = null,
    val createdDate : Long? = null
)
