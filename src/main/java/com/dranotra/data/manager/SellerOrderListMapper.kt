/*
 * Maps a list of OrderEntity to a non-null list of OrderModel via
 * TransactionDataMapper.toOrderModelList.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.OrderEntity
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

object SellerOrderListMapper : (List<OrderEntity>) -> List<OrderModel> {
    override fun invoke(entityList: List<OrderEntity>): List<OrderModel> {
        return TransactionDataMapper.toOrderModelList(entityList)
    }
}
