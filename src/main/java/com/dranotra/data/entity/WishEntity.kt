/*
 * Wraps a StuffEntity with createdDate and timeDiff; as a plain class, instances compare by
 * identity.
 */
package com.dranotra.data.entity

class WishEntity(
    val stuff: StuffEntity? = null,
    val createdDate: Long? = null,
    val timeDiff: String? = null
)
