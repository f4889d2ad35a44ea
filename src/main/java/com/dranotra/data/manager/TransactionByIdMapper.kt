/*
 * Maps one OrderEntity to a nullable OrderModel via TransactionDataMapper.toOrderModel, the same
 * call ConfirmReceiveItemOrderMapper makes.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

object TransactionByIdMapper : (OrderEntity) -> OrderModel? {
    override fun invoke(entity: OrderEntity): OrderModel? {
        return TransactionDataMapper.toOrderModel(entity)
    }
}
