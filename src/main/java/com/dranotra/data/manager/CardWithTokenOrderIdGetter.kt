/*
 * Returns the given order entity's id unchanged, with no transformation.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity

internal object CardWithTokenOrderIdGetter {
    fun get(order: OrderEntity) = order.id
}
