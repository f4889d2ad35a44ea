/*
 * Converts alert and activity-feed entities from the data layer into UI models. User conversion
 * stays in this object, while stuff, order and group-order conversion goes to StuffModel,
 * TransactionDataMapper and UserDataMapper. Each single-item method returns null for a null
 * entity, and each list method collects its non-null results into a new ArrayList.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.ActivityFeedEntity
import com.dranotra.data.entity.AlertEntity
import com.dranotra.data.entity.UserEntity
import com.dranotra.ui.model.ActivityFeedModel
import com.dranotra.ui.model.AlertModel
import com.dranotra.ui.model.AlertType
import com.dranotra.ui.model.AlertUserModel
import com.dranotra.ui.model.ShopModel
import com.dranotra.ui.model.StuffModel

import java.util.ArrayList
import java.util.Date

object AlertDataMapper {

    fun toAlertModelList(entityList: List<AlertEntity>) : List<AlertModel> {
        val modelList = ArrayList<AlertModel>()
        entityList.mapNotNullTo(modelList) { toAlertModel(it) }
        return modelList
    }

    fun toAlertModel(entity: AlertEntity?) : AlertModel? {
        return if (entity != null) {
            // A nested target is mapped only when it carries a non-null id. Otherwise it becomes
            // null, so an empty target object never reaches the model. The sender and receiver
            // users have no such check.
            AlertModel(
                    id = entity.id,
                    fromUser = toAlertUserModel(entity.from),
                    toUser = toAlertUserModel(entity.to),
                    type = AlertType.getType(entity.type),
                    title = entity.title,
                    message = entity.message,
                    timeDiff = entity.timeDiff,
                    target = entity.target,
                    userTarget =
                    if (entity.userTarget?.id != null) toAlertUserModel(entity.userTarget)
                    else null,
                    stuffTarget =
                    if (entity.stuffTarget?.id != null) StuffModel.transformEntity(entity.stuffTarget)
                    else null,
                    orderTarget =
                    if (entity.orderTarget?.id != null) TransactionDataMapper.toOrderModel(entity.orderTarget)
                    else null,
                    groupOrderTarget =
                    if (entity.groupOrderTarget?.id != null) TransactionDataMapper.toGroupOrderModel(entity.groupOrderTarget)
                    else null,
                    isRead = entity.read
            )
        } else {
            null
        }
    }

    fun toAlertUserModel(entity: UserEntity?) : AlertUserModel? {
        return if (entity != null) {
            // A user whose id is null throws NullPointerException here. This applies to fromUser
            // and toUser, which are passed straight in.
            AlertUserModel(entity.id!!, entity.firstname, entity.lastname, entity.avatar, ShopModel.transformEntity(entity.shop))
        } else {
            null
        }
    }

    fun toActivityFeedModelList(entityList: List<ActivityFeedEntity>) : List<ActivityFeedModel> {
        val modelList = ArrayList<ActivityFeedModel>()
        entityList.mapNotNullTo(modelList) { toActivityFeedModel(it) }
        return modelList
    }

    fun toActivityFeedModel(entity: ActivityFeedEntity?) : ActivityFeedModel? {
        return if (entity != null) {
            ActivityFeedModel(
                    to = entity.to,
                    from = UserDataMapper.toUserModel(entity.from),
                    type = AlertType.getType(entity.type),
                    message = entity.message,
                    createdDate = Date(entity.createdDate),
                    target = entity.target?.mapNotNull { StuffModel.transformEntity(it) }
            )
        } else {
            null
        }
    }

}
