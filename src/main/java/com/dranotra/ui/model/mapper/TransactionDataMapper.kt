/*
 * Converts transaction entities from the data layer into UI models: group orders, orders, order
 * items, bank entries and internet-banking results. Each list method maps its elements one by one
 * through the matching single-item method. The group order path nests down through orders to item
 * models. Receipts, campaign codes, promotions, users and logistics are handed to the other mapper
 * objects. Single-item methods return null only for a null entity, and a required field left null
 * makes the call throw.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.data.entity.OrderEntity
import com.dranotra.data.entity.TransactionBankEntity
import com.dranotra.data.entity.TransactionInternetBankingEntity
import com.dranotra.data.entity.TransactionStuffEntity
import com.dranotra.data.entity.cart.CampaignCodeDTO
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.OrderStuffModel
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.ui.model.TransactionInternetBankingModel

object TransactionDataMapper {
    /**
     * Elements are non-null, so each one maps to a model or throws. mapNotNull therefore drops
     * nothing, and the result has the same size and order as the input.
     */
    fun toGroupOrderModelList(entity: List<GroupOrderEntity>): List<GroupOrderModel>{
        return entity.mapNotNull { toGroupOrderModel(it) }
    }

    /**
     * The fields marked with !! (id, refId and createdDate) must be set, or a NullPointerException
     * escapes and aborts any list call in progress. The other fields pass through as null. The
     * nested receipt, orders, campaign code and promotion go to their own mappers.
     */
    fun toGroupOrderModel(entity: GroupOrderEntity?): GroupOrderModel?{
        var groupOrderModel: GroupOrderModel? = null
        entity?.run {
            groupOrderModel = GroupOrderModel(
                id!!,
                refId!!,
                paymentDate,
                createdDate!!,
                confirmDate,
                ReceiptDataMapper.toReceiptModel(receipt),
                userId,
                toOrderModelList(orders),
                groupOrderTransactionStatus,
                updatedDate,
                CampaignCodeDTO.transformEntity(campaignCode),
                PromotionDataMapper.toPromotionModel(promotion)
            )
        }

        return groupOrderModel
    }

    fun toOrderModelList(entity: List<OrderEntity>): List<OrderModel>{
        return entity.mapNotNull { toOrderModel(it) }
    }

    /**
     * Requires id, orderId, netQuantity, netPrice, paymentMethod, orderStatus and createdDate, and
     * a null in any of them throws. Points and discount values are read through ?., so a missing
     * redeemedPoint, earnedPoint or discountDetail gives null for those arguments instead of
     * failing.
     */
    fun toOrderModel(entity: OrderEntity?): OrderModel?{
        var orderModel: OrderModel? = null
        entity?.run {
            orderModel = OrderModel(
                id!!,
                orderId!!,
                CartDataMapper.toCartUserModel(seller),
                CartDataMapper.toCartUserModel(customer),
                LogisticDataMapper.toLogisticModel(logistic),
                toOrderStuffModelList(stuffs).toMutableList(),
                netQuantity!!,
                netPrice!!,
                paymentMethod!!,
                orderStatus!!,
                createdDate!!,
                paymentDate,
                remark,
                ReceiptDataMapper.toReceiptModel(receipt),
                CampaignCodeDTO.transformEntity(campaignCode),
                redeemedPoint?.point,
                earnedPoint?.point,
                discountDetail?.campaignCode,
                discountDetail?.redeemedPoint,
                updatedDate,
                PromotionDataMapper.toPromotionModel(promotion)
            )
        }

        return orderModel
    }

    fun toOrderStuffModelList(entityList: List<TransactionStuffEntity>): List<OrderStuffModel>{
        return entityList.mapNotNull { toOrderStuffModel(it) }
    }

    /**
     * Id, name, path, quantity, price and totalPriceEachCart must be non-null, while ownerId,
     * market and label may be null.
     */
    fun toOrderStuffModel(entity: TransactionStuffEntity?): OrderStuffModel?{
        var orderStuffModel: OrderStuffModel? = null
        entity?.let {
            orderStuffModel = OrderStuffModel(
                it.id!!,
                it.name!!,
                it.path!!,
                it.quantity!!,
                it.price!!,
                it.totalPriceEachCart!!,
                it.ownerId,
                it.market,
                it.label,
                PromotionDataMapper.toPromotionModel(it.promotion)
            )
        }
        return orderStuffModel
    }

    fun toTransactionBankModelList(entityList: List<TransactionBankEntity>): List<TransactionBankModel>{
        return entityList.mapNotNull { toTransactionBankModel(it) }
    }

    fun toTransactionBankModel(entity: TransactionBankEntity?): TransactionBankModel?{
        var transactionBankModel: TransactionBankModel? = null
        entity?.let {
            // A missing checked flag counts as unchecked, so checked = null gives isChecked =
            // false. Id, label and name must still be present.
            val isChecked = it.checked ?: false
            transactionBankModel =
                TransactionBankModel(it.id!!, it.label!!, it.name!!, isChecked)
        }
        return transactionBankModel
    }

    /**
     * Only id and groupOrderId are required; authorizeUri, failureCode, failureMessage and status
     * stay null when absent.
     */
    fun toTransactionInternetBankingModel(entity: TransactionInternetBankingEntity?):TransactionInternetBankingModel?{
        var transactionInternetBankingModel: TransactionInternetBankingModel? = null
        entity?.let {
            transactionInternetBankingModel = TransactionInternetBankingModel(
                it.id!!,
                it.groupOrderId!!,
                it.authorizeUri,
                it.failureCode,
                it.failureMessage,
                it.status
            )
        }
        return transactionInternetBankingModel
    }
}
