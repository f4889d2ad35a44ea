/*
 * Makes the object callable as a function on a list of order entities, delegating the whole-list
 * conversion to TransactionDataMapper.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

internal object OrderEntityListToModels {
    operator fun invoke(entityList: List<OrderEntity>): List<OrderModel> = TransactionDataMapper.toOrderModelList(entityList)
}
