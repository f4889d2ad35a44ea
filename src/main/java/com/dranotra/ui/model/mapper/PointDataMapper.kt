/*
 * Maps point balance and point history entities into UI models. History entries are first filtered
 * to the transaction type. Each remaining entry is then resolved to an enum type, a label color
 * from the sign of its points and a formatted date taken from its order.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.R
import com.dranotra.data.entity.OrderEntity
import com.dranotra.data.entity.PointEntity
import com.dranotra.data.entity.PointHistoryEntity
import com.dranotra.ui.model.PointHistoryModel
import com.dranotra.ui.model.PointModel
import com.dranotra.util.DateUtil

object PointDataMapper {

    /**
     * value and discount must both be present or !! throws.
     */
    fun toPointModel(entity: PointEntity?): PointModel?{
        if (entity == null){
            return null
        }else{
            with(entity){
                return PointModel(
                    value = entity.value!!, discount = entity.discount!!
                )
            }
        }
    }

    /**
     * Picks the enum constant whose type string equals the argument; first throws
     * NoSuchElementException when none matches.
     */
    fun toPointHistoryType(type: String) :PointHistoryModel.PointType{
        return PointHistoryModel.PointType.values().first { it.type == type }
    }

    fun toPointHistoryModelList(entityList: List<PointHistoryEntity>): List<PointHistoryModel>{
        return entityList.filter {
            it.type == PointHistoryEntity.TYPE_TRANSACTION
        }.mapNotNull {
            PointDataMapper.toPointHistoryModel(it)
        }
    }

    fun toPointHistoryModel(entity: PointHistoryEntity?): PointHistoryModel?{
         if(entity == null){
             return null
         }else{
             with(entity){
                 val orderTransaction :OrderEntity? = entity.orderTransaction
                 val type = PointDataMapper.toPointHistoryType(entity.type!!)
                 val point :Int = entity.point!!
                 // The order's orderId becomes the title while its id becomes the model's orderId;
                 // an entry with no order, orderId, id or createdDate throws.
                 val referenceID = orderTransaction?.orderId!!
                 val logo :String? = orderTransaction.seller?.logo
                 // Zero counts as a gain and gets green; only negative points are red.
                 val color :Int = if (point >= 0){
                     R.color.green
                 }else{
                     R.color.dranotra_red
                 }
                 val transactionID :String = orderTransaction.id!!
                 val date :Long = orderTransaction.createdDate!!
                 val stringDate :String = DateUtil.convertTimeStampToString(date, "MMMM dd, yyyy")

                 return PointHistoryModel(
                     type = type, point = point,
                     title = referenceID, imagePath = logo,
                     pointLabelColor = color, orderId = transactionID,
                     createdDate = stringDate
                 )
             }
         }
    }
}
