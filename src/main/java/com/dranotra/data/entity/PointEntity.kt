/*
 * Holds a nullable point value and discount, both null by default.
 */
package com.dranotra.data.entity

data class PointEntity(
    val value: Int? = null,
    val discount: Double? = null
)
