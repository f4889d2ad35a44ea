/*
 * Wraps recommendation entities into UI models. A non-null entity always gives a model, so the
 * list form keeps the input's order and length.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.RecommendEntity
import com.dranotra.ui.model.RecommendModel

object RecommendDataMapper {

    /**
     * Returns a mutable list, so callers can add to or remove from the result.
     */
    fun toRecommendModelList(entityList: List<RecommendEntity>): MutableList<RecommendModel> = mutableListOf<RecommendModel>().apply {
        entityList.forEach { entity ->
            toRecommendModel(entity)?.apply { add(this) }
        }
    }

    fun toRecommendModel(entity: RecommendEntity?): RecommendModel? {
        return if (entity != null) {
            RecommendModel(entity)
        } else {
            null
        }
    }

}
