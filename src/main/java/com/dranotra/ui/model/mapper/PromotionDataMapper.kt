/*
 * Converts promotions between entity and UI model in both directions, with null in giving null
 * out.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.PromotionEntity
import com.dranotra.ui.model.PromotionModel

object PromotionDataMapper {
    /**
     * Missing entity fields get defaults: disabled, prices of 0.00 and a percentage of 0.
     */
    fun toPromotionModel(entity: PromotionEntity?):PromotionModel?{
        if (entity == null){
            return null
        }else{
            with(entity){
                return PromotionModel(
                    enabled = this.enabled?: false,
                    discountPrice = this.discountPrice?: 0.00,
                    originalPrice = this.originalPrice?: 0.00 ,
                    percentageDiscount = this.percentageDiscount?: 0
                )
            }
        }
    }

    /**
     * Copies the model's fields back unchanged, so defaults filled in by toPromotionModel are not
     * turned back into nulls.
     */
    fun toPromotionEntity(model: PromotionModel?): PromotionEntity?{
        if (model == null){
            return null
        }else{
            with(model){
                return PromotionEntity(
                    enabled = this.enabled,
                    discountPrice = this.discountPrice,
                    originalPrice = this.originalPrice,
                    percentageDiscount = this.percentageDiscount
                )
            }
        }
    }

}
