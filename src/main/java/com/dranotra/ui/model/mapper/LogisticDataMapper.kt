/*
 * Maps logistic and shipment tracking entities into UI models. Logistic method entities become
 * selectable LogisticMethod objects with their pricing options and enable flag. Tracking responses
 * are mapped top down: response to meta and data, data to tracking, tracking to its checkpoint
 * list. Each level returns null when its source is null.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.CheckPointsEntity
import com.dranotra.data.entity.LogisticEntity
import com.dranotra.data.entity.LogisticMethodEntity
import com.dranotra.data.entity.TrackingCustomFieldsEntity
import com.dranotra.data.entity.TrackingResponseEntity
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.model.AftershipDataModel
import com.dranotra.ui.model.AftershipMetaModel
import com.dranotra.ui.model.AftershipResponseModel
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.LogisticModel
import com.dranotra.ui.model.TrackingCustomFieldsModel
import com.dranotra.ui.model.TrackingModel

object LogisticDataMapper {

    fun toLogisticModel(entity: LogisticEntity?) : LogisticModel? {
        if (entity == null){
            return null
        }else{
            with(entity){
                return LogisticModel(
                    provider = entity.provider!!, fee = entity.fee!!.toDouble(), label = entity.label,
                    trackingNumber = entity.trackingNumber, shippingDate = entity.shippingDate,
                    aftershipId = entity.aftershipId, slug = entity.slug
                )
            }
        }
    }

    fun toLogisticMethodList(entityList: List<LogisticMethodEntity>): List<LogisticMethod>{
        return entityList.mapNotNull{
            LogisticDataMapper.toLogisticMethod(it)
        }
    }

    /**
     * The enable flag is set after construction from the entity's enabled, and the let block hands
     * back that same object to be returned.
     */
    fun toLogisticMethod(entity: LogisticMethodEntity?): LogisticMethod?{
        if (entity == null){
            return null
        }else{
            with(entity){
                return LogisticMethod(
                    name = entity.name,
                    label = entity.label,
                    price = entity.price,
                    logisticOption = LogisticDataMapper.toLogisticMethodOption(entity.options)
                ).let {
                    it.enable = this.enabled
                    return@let it
                }
            }
        }
    }

    /**
     * A null options entity gives a null option; otherwise nextItemPrice, freeQuantity and
     * freePrice are copied as is.
     */
    fun toLogisticMethodOption(entity:LogisticMethodEntity.Option?):LogisticMethod.Option?{
        if (entity == null){
            return null
        }else{
            with(entity){
                return LogisticMethod.Option(nextItemPrice = entity.nextItemPrice, freeQuantity = entity.freeQuantity,
                    freePrice = entity.freePrice
                )
            }
        }
    }

    /** AFTERSHIP **/
    fun toAftershipResponseModel(entity: TrackingResponseEntity?): AftershipResponseModel?{
        // meta and data are mapped independently, so either may be null inside a non-null response
        // model.
        if (entity == null){
            return null
        }else{
            with(entity){
                return AftershipResponseModel(
                    meta = LogisticDataMapper.toAftershipMetaModel(entity.meta),
                    data = LogisticDataMapper.toAftershipDataModel(entity.data)
                )
            }
        }
    }

    fun toAftershipMetaModel(entity: TrackingResponseEntity.MetaEntity?): AftershipMetaModel?{
        if (entity == null){
            return  null
        }else{
            with(entity){
                return AftershipMetaModel(
                    code = code, message = message, type = type
                )
            }
        }
    }

    /**
     * Passes the whole data entity on, since toTrackingModel reads its tracking field itself; data
     * without tracking still yields a data model whose tracking is null.
     */
    fun toAftershipDataModel(entity: TrackingResponseEntity.DataEntity?):AftershipDataModel?{
        if (entity == null){
            return  null
        }else{
            with(entity){
                return AftershipDataModel(
                    tracking = LogisticDataMapper.toTrackingModel(entity)
                )
            }
        }
    }

    fun toTrackingModel(entity: TrackingResponseEntity.DataEntity):TrackingModel?{
        val tracking = entity.tracking
        if (tracking == null){
            return null
        }else{
            with(tracking){
                return TrackingModel(
                    id = id, trackingNumber = trackingNumber, slug = slug,
                    checkpoints = LogisticDataMapper.toCheckPointsModelList(checkpoints)
                )
            }
        }
    }

    /**
     * A null checkpoint list stays null rather than becoming an empty list.
     */
    fun toCheckPointsModelList(entityList: List<CheckPointsEntity>?): List<CheckPointsModel>?{
        if (entityList == null){
            return null
        }else  return entityList.mapNotNull{
            LogisticDataMapper.toCheckPointsModel(it)
        }
    }

    /**
     * Copies createdDate, location, tag and checkpointTime without any checks.
     */
    fun toCheckPointsModel(entity: CheckPointsEntity?): CheckPointsModel?{
        if (entity == null){
            return null
        }else {
            with(entity){
                return CheckPointsModel(
                    createdDate = createdDate, location = location, tag = tag, checkpointTime = checkpointTime
                )
            }
        }

    }

    /**
     * Copies product price and name; a null entity gives null.
     */
    fun toTrackingCustomFieldsModel(entity: TrackingCustomFieldsEntity?):TrackingCustomFieldsModel?{
        if (entity == null){
            return null
        }else{
            with(entity){
                return TrackingCustomFieldsModel(
                    productPrice = productPrice, productName = productName
                )
            }
        }
    }
}
