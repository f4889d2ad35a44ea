/*
 * Makes the object callable as a function on a group order entity, delegating to
 * TransactionDataMapper. The result may be null.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

internal object GroupOrderEntityToModel {
    operator fun invoke(entity: GroupOrderEntity): GroupOrderModel? =
        TransactionDataMapper.toGroupOrderModel(entity)
}
