/*
 * Shows main categories as selectable rows, with the first row selected at the start. A row's
 * categoryChangeListener calls updateSelectedCategory, which marks only the row whose category id
 * equals the chosen one.
 */
package com.dranotra.adapter

import com.airbnb.epoxy.EpoxyAdapter
import com.dranotra.adapter.epoxymodel.MarketCategoryMainItemModel_
import com.dranotra.ui.model.CategoryModel

class MarketMainCategoryAdapter(categoryList: List<CategoryModel>,
                                categoryMainItemClickListener: ((CategoryModel) -> Unit)?) : EpoxyAdapter() {

    init {
        addModels(
                categoryList.mapIndexed { index, category ->
                    MarketCategoryMainItemModel_().category(category)
                            .isSelect(index == 0)
                            .itemClickListener(categoryMainItemClickListener)
                            .categoryChangeListener { this.updateSelectedCategory(it) }
                }
        )
    }

    private fun updateSelectedCategory(selectedCategory: CategoryModel) {
        models.filterIsInstance<MarketCategoryMainItemModel_>().forEach { model ->
            model.isSelect(selectedCategory.id == model.category()?.id)
            notifyModelChanged(model)
        }
    }

}
