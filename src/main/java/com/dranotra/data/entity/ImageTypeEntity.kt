/*
 * Holds an image's width and height, zero when unset, plus an optional type.
 */
package com.dranotra.data.entity

data class ImageTypeEntity(
        val width: Int = 0,
        val height: Int = 0,
        val type: String? = null
)
