/*
 * Wraps one nullable image path, which is null unless given.
 */
package com.dranotra.data.entity

data class ImagesEntity(val path: String? = null)
