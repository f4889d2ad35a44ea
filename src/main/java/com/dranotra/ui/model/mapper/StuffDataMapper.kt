/*
 * Turns stuff data into UI models for market grids, horizontal strips, stuff lists and category
 * trees, from stored entities or remote response objects. Each list function runs its single-item
 * counterpart over the input in order and keeps only the non-null results. Each single-item
 * function returns null for null input and otherwise fills missing fields with defaults.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.CategoryEntity
import com.dranotra.data.entity.ImagesEntity
import com.dranotra.data.entity.StuffEntity
import com.dranotra.data.entity.SubCategoryEntity
import com.dranotra.service.remote.response.Image
import com.dranotra.service.remote.response.Stuff
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.HorizontalStuffModel
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.SubCategoryModel

object StuffDataMapper {

    fun toMarketStuffModelList(entityList: List<StuffEntity>): List<MarketStuffModel> = mutableListOf<MarketStuffModel>().apply {
        entityList.forEach { entity ->
            toMarketStuffModel(entity)?.apply { add(this) }
        }
    }

    fun toMarketStuffModel(entity: StuffEntity?): MarketStuffModel? {
        if (entity != null) {
            // Only the first image is used. With no images list, or an empty one, a default
            // ImagesEntity supplies the path, so an ImageModel is always built.
            val image = entity.images?.firstOrNull() ?: ImagesEntity()
            // A missing id becomes "", a missing name "...", a missing price 0.0 and a missing
            // sumQuantity 0. allowMarket is true only when the owner, its shop and that shop's
            // guarantee are all present and the guarantee is true.
            return MarketStuffModel(
                    id = entity.id ?: "",
                    name = entity.name ?: "...",
                    shopName = entity.owner?.shop?.name,
                    price = entity.price ?: 0.0f,
                    image = ImageModel(image.path),
                    soldOut = entity.soldOut,
                    wishStatus = entity.wishStatus,
                    allowMarket = entity.owner?.shop?.guarantee ?: false,
                    sumQuantity = entity.sumQuantity ?: 0,
                    promotion = entity.promotion.let(PromotionDataMapper::toPromotionModel),
                    variationList = mutableListOf<Variation>().apply {
                        // A null or empty variations list gives an empty list; otherwise each
                        // entity is converted in order by Variation.transformEntity.
                        entity.variations?.let {
                            if (it.isNotEmpty()) {
                                it.forEach { entity ->
                                    add(Variation.transformEntity(entity))
                                }
                            }
                        }
                    }
            )
        } else {
            return null
        }
    }

    /**
     * Same filtering as toMarketStuffModelList, but for remote Stuff response objects.
     */
    fun toMarketStuffModelList2(entityList: List<Stuff>): List<MarketStuffModel> = mutableListOf<MarketStuffModel>().apply {
        entityList.forEach { stuff ->
            toMarketStuffModel2(stuff)?.apply { add(this) }
        }
    }

    fun toMarketStuffModel2(entity: Stuff?): MarketStuffModel? {
        if (entity != null) {
            // As in the entity path, the first image gives the path, or a default Image does when
            // there are none.
            val image = entity.images?.firstOrNull() ?: Image()
            // No shop data is read here, so shopName is always null and allowMarket always true.
            // price and sumQuantity are converted with toFloat and toInt, and the variations are
            // passed through without conversion.
            return MarketStuffModel(
                    id = entity.id ?: "",
                    name = entity.name ?: "...",
                    shopName = null,
                    price = entity.price.toFloat(),
                    image = ImageModel(image.path),
                    soldOut = entity.isSold,
                    wishStatus = entity.wishStatus,
                    allowMarket = true,
                    sumQuantity = entity.sumQuantity.toInt(),
                    promotion = entity.promotion.let(PromotionDataMapper::toPromotionModel),
                    variationList = entity.variations
            )
        } else {
            return null
        }
    }

    fun toHorizontalStuffModelList(entityList: List<Stuff>): List<HorizontalStuffModel> = mutableListOf<HorizontalStuffModel>().apply {
        entityList.forEach { entity ->
            toHorizontalStuffModel(entity)?.apply { add(this) }
        }
    }

    fun toHorizontalStuffModel(entity: Stuff?): HorizontalStuffModel? {
        return if (entity != null) {
            // The first image's path, or a default Image's path, is taken at the STUFF_240 size
            // through getImageWithSize. Name, shop and sold-out state are not carried into this
            // model.
            HorizontalStuffModel(
                    id = entity.id,
                    price = entity.price.toFloat(),
                    image = ImageModel(entity.images?.firstOrNull()?.path ?: Image().path).getImageWithSize(ImageModel.ImageSize.STUFF_240),
                    sumQuantity = entity.sumQuantity.toInt(),
                    variationList = entity.variations,
                    promotion = entity.promotion.let(PromotionDataMapper::toPromotionModel)
            )
        } else {
            null
        }
    }

    fun toSubCategoryModelList(entityList: List<SubCategoryEntity>): List<SubCategoryModel> = mutableListOf<SubCategoryModel>().apply {
        entityList.forEach { entity ->
            toSubCategoryModel(entity)?.apply { add(this) }
        }
    }

    fun toSubCategoryModel(entity: SubCategoryEntity?): SubCategoryModel? {
        return if (entity != null) {
            // A missing name or label becomes an empty string; order, status and createdDate pass
            // through unchanged.
            SubCategoryModel(
                    name = entity.name ?: "",
                    label = entity.label ?: "",
                    order = entity.order,
                    status = entity.status,
                    createdDate = entity.createdDate
            )
        } else {
            null
        }
    }

    fun toCategoryModelList(entityList: List<CategoryEntity>): List<CategoryModel> = mutableListOf<CategoryModel>().apply {
        entityList.forEach { entity ->
            toCategoryModel(entity)?.apply { add(this) }
        }
    }

    fun toCategoryModel(entity: CategoryEntity?): CategoryModel? {
        return if (entity != null) {
            // A category whose childrens list is null gives null and is dropped by
            // toCategoryModelList. An empty list still gives a category with no subcategories.
            // iconRes and coverRes are always 0 here.
            entity.childrens?.let(StuffDataMapper::toSubCategoryModelList)?.let { subCategoryList ->
                CategoryModel(
                        id = entity.id ?: "",
                        name = entity.name ?: "",
                        label = entity.label ?: "",
                        iconRes = 0,
                        coverRes = 0,
                        childrens = subCategoryList
                )
            }
        } else {
            null
        }
    }

    fun toStuffModelList(entityList: List<StuffEntity>): List<StuffModel> = mutableListOf<StuffModel>().apply {
        entityList.forEach { entity ->
            toStuffModel(entity)?.apply { add(this) }
        }
    }

    /**
     * Reached only through toStuffModelList. A non-null entity is converted entirely by
     * StuffModel.transformEntity.
     */
    private fun toStuffModel(entity: StuffEntity?): StuffModel? {
        return if (entity != null) {
            StuffModel.transformEntity(entity)
        } else {
            null
        }
    }

}
