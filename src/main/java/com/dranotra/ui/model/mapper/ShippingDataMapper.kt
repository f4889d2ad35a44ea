/*
 * Converts shipping addresses both ways between the stored entity and the UI model. Toward the
 * model, each missing text field becomes "-", so the UI always has a string to show. Going back,
 * the model's values are copied unchanged, so a "-" placeholder is stored as literal text rather
 * than turned back into null.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.ShippingEntity
import com.dranotra.ui.model.ShippingModel

object ShippingDataMapper {

    fun toShippingModelList(entityList: List<ShippingEntity>): List<ShippingModel> = mutableListOf<ShippingModel>().apply {
        entityList.forEach { entity ->
            toShippingModel(entity)?.apply { add(this) }
        }
    }

    fun toShippingModel(entity: ShippingEntity?): ShippingModel? {
        return if (entity != null) {
            ShippingModel(
                    entity.id,
                    entity.name ?: "-",
                    entity.address ?: "-",
                    entity.city ?: "-",
                    entity.postalCode ?: "-",
                    entity.email ?: "-",
                    entity.tel ?: "-"
            )
        } else {
            null
        }
    }

    /**
     * The id and every text field are copied positionally, so the argument order must match the
     * ShippingEntity constructor.
     */
    fun toShippingEntity(model: ShippingModel?): ShippingEntity? {
        return if (model != null) {
            ShippingEntity(
                    model.id,
                    model.name,
                    model.address,
                    model.city,
                    model.postalCode,
                    model.email,
                    model.tel
            )
        } else {
            null
        }
    }

}
