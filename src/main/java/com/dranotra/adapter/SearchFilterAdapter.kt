/*
 * Keeps four filter section models (sort, category, promotion, price range) as fields, so the same
 * instances are reused for the whole life of the adapter. The set methods add a section with its
 * data and header. The get methods read selected values back from those data sets.
 * setSelectedFilter rewrites the selected flags from a FilterModel and then refreshes the list.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.SearchFilterCheckBoxListModel_
import com.dranotra.adapter.epoxymodel.SearchFilterRadioButtonListModel_
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.FilterViewModel
import com.dranotra.ui.model.PriceRangeModel
import com.dranotra.ui.model.SortModel

class SearchFilterAdapter : BaseEpoxyAdapter() {
    private val sortByModel = SearchFilterRadioButtonListModel_()
    private val categoryModel = SearchFilterCheckBoxListModel_()
    private val promotionModel = SearchFilterCheckBoxListModel_()
    private val priceRangeModel = SearchFilterCheckBoxListModel_()

    override fun clearItemList() {
        removeAllModels()
    }

    fun setSortByList(sortByList: List<FilterViewModel<SortModel>>, textHeader: String) {
        addModel(
            sortByModel
                .dataSet(sortByList)
                .textHeader(textHeader)
        )
    }

    fun setCategoryList(categoryList: List<FilterViewModel<String>>, textHeader: String) {
        addModel(
            categoryModel
                .dataSet(categoryList)
                .textHeader(textHeader)
        )
    }

    fun setPromotionList(promotionList: List<FilterViewModel<String>>, textHeader: String) {
        addModel(
            promotionModel
                .dataSet(promotionList)
                .textHeader(textHeader)
        )
    }

    fun setPriceRangeList(priceRangeList: List<FilterViewModel<PriceRangeModel>>, textHeader: String) {
        addModel(
            priceRangeModel
                .dataSet(priceRangeList)
                .textHeader(textHeader)
        )
    }

    /**
     * Returns the first selected sort option, or null if none is selected or no data set was
     * given.
     */
    fun getSortFilter() = sortByModel
        .dataSet()
        ?.find { it.value is SortModel && it.selected }
        ?.let { it.value as SortModel }

    /**
     * Gives the values of every selected category, an empty list when none is selected and null
     * when no data set exists.
     */
    fun getCategoryFilter() = categoryModel
        .dataSet()
        ?.filter { it.value is String && it.selected }
        ?.mapNotNull { it.value as String }

    fun getPromotionFilter() = promotionModel
        .dataSet()
        ?.filter { it.value is String && it.selected }
        ?.mapNotNull { it.value as String }

    fun getPriceRangeFilter() = priceRangeModel
        .dataSet()
        ?.filter { it.value is PriceRangeModel && it.selected }
        ?.mapNotNull { it.value as PriceRangeModel }

    fun setSelectedFilter(selectedFilter: FilterModel) {
        sortByModel.dataSet(sortByModel.dataSet()?.map {
            val model = it as FilterViewModel<SortModel>
            // An item counts as selected only when both fields match, e.g. sort "price" with order
            // "asc" selects only the item whose value has that type and that order.
            model.selected = selectedFilter.sort == model.value.type &&
                    selectedFilter.order == model.value.order
            model
        })
        categoryModel.dataSet(categoryModel.dataSet()?.map {
            val model = it as FilterViewModel<String>
            // A null mainCategory leaves every category unselected.
            model.selected = selectedFilter.mainCategory?.contains(model.value) ?: false
            model
        })
        promotionModel.dataSet(promotionModel.dataSet()?.map {
            val model = it as FilterViewModel<String>
            // The item's value plays no part here: every promotion item takes the same flag, which
            // is false when containPromotion is null.
            model.selected = selectedFilter.containPromotion ?: false
            model
        })
        priceRangeModel.dataSet(priceRangeModel.dataSet()?.map {
            val model = it as FilterViewModel<PriceRangeModel>
            // Matching uses the range's query-string form, so selectedFilter.price must hold
            // values in that same form.
            model.selected = selectedFilter.price?.contains(model.value.toQueryString()) ?: false
            model
        })
        // The items were changed in place, so every model is marked changed to make the views
        // rebind.
        notifyItemRangeChanged(0, models.size)
    }
}
