/*
 * Property reference to OrderEntity.id, callable as a getter function.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity

val CreateTransactionIdProperty = OrderEntity::id
