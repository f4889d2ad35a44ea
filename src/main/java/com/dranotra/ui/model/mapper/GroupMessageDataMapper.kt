/*
 * Converts group message entities into UI models by passing each non-null entity straight to the
 * GroupMessageModel constructor; a null entity yields null and is dropped from lists.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.GroupMessageEntity
import com.dranotra.ui.model.GroupMessageModel

object GroupMessageDataMapper {

    fun toGroupMessageModelList(entityList: List<GroupMessageEntity>): List<GroupMessageModel>{
        return entityList.mapNotNull{
            GroupMessageDataMapper.toGroupMessageModel(it)
        }
    }

    fun toGroupMessageModel(entity: GroupMessageEntity?): GroupMessageModel? {
        if (entity == null){
            return null
        }else{
            with(entity){
                return GroupMessageModel(entity)
            }
        }
    }
}
