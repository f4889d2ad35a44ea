/*
 * Maps an OrderEntity to a nullable OrderModel through TransactionDataMapper.toOrderModel, exposed
 * as a function object.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

object ConfirmReceiveItemOrderMapper : (OrderEntity) -> OrderModel? {
    override fun invoke(entity: OrderEntity): OrderModel? {
        return TransactionDataMapper.toOrderModel(entity)
    }
}
