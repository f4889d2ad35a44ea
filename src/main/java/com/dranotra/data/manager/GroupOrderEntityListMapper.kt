/*
 * Maps a list of GroupOrderEntity to GroupOrderModel through
 * TransactionDataMapper.toGroupOrderModelList; unlike the single-item mappers, its result type is
 * non-null.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

object GroupOrderEntityListMapper : (List<GroupOrderEntity>) -> List<GroupOrderModel> {
    override fun invoke(entityList: List<GroupOrderEntity>): List<GroupOrderModel> {
        return TransactionDataMapper.toGroupOrderModelList(entityList)
    }
}
