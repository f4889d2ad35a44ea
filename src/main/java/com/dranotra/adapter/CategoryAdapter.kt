/*
 * Shows a fixed list of market categories, one item model per category, all sharing the same click
 * listener; the models are added once at construction.
 */
package com.dranotra.adapter

import com.airbnb.epoxy.EpoxyAdapter
import com.dranotra.adapter.epoxymodel.MarketCategoryItemModel_
import com.dranotra.ui.model.CategoryModel

class CategoryAdapter(categoryList: List<CategoryModel>, categoryItemClickListener: ((CategoryModel) -> Unit)?) : EpoxyAdapter() {

    init {
        val collection = categoryList.mapNotNull {
            MarketCategoryItemModel_()
                .category(it)
                .itemClickListener(categoryItemClickListener)
        }
        addModels(collection)
    }

}
