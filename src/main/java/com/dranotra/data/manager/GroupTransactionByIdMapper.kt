/*
 * Maps one GroupOrderEntity to a nullable GroupOrderModel by delegating to
 * TransactionDataMapper.toGroupOrderModel, as a function object.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

object GroupTransactionByIdMapper : (GroupOrderEntity) -> GroupOrderModel? {
    override fun invoke(entity: GroupOrderEntity): GroupOrderModel? {
        return TransactionDataMapper.toGroupOrderModel(entity)
    }
}
