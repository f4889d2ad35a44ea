/*
 * Property reference to OrderEntity.id, the same property CreateTransactionIdProperty refers to.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity

val TransactionByCardIdProperty = OrderEntity::id
