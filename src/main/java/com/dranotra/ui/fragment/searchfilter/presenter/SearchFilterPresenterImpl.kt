/*
 * Builds the option lists shown on the search filter screen. Each entry pairs a label read from
 * string resources through the Context with a value: a sort field and order, a category key, a
 * promotion key or a price range. Every call creates new FilterViewModel objects, so selection
 * flags set on one list never carry into another. getSelectedPriceRange takes a freshly built
 * price range list and marks the entries that match a stored filter.
 */
package com.dranotra.ui.fragment.searchfilter.presenter

import android.content.Context
import android.os.Bundle
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.searchfilter.view.SearchFilterView
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.FilterViewModel
import com.dranotra.ui.model.PriceRangeModel
import com.dranotra.ui.model.SortModel

class SearchFilterPresenterImpl(view: SearchFilterView, private val mDataManager: DataManager, private val mContext: Context)
    : BasePresenterImpl<SearchFilterView>(view), SearchFilterPresenter<SearchFilterView> {

    /**
     * String keys carried as menu values; SortModel combines a sort key with an order key, e.g.
     * price with asc for the low-to-high option.
     */
    companion object {
        val SORT_BY_RECENT = "recent"
        val SORT_BY_PRICE = "price"
        val SORT_BY_POPULAR = "popular"

        val ORDER_BY_DESC = "desc"
        val ORDER_BY_ASC = "asc"
        val ORDER_PROMOTION = "on_sale"

        val CATEGORY_WOMAN = "women_fashion"
        val CATEGORY_MAN = "men_fashion"
        val CATEGORY_LIFESTYLE = "lifestyle"
    }

    /**
     * Returns three entries in display order: recent descending, then price descending, then price
     * ascending.
     */
    override fun getSortByMenu(): List<FilterViewModel<SortModel>> {
        return arrayOf(
                FilterViewModel(mContext.getString(R.string.filter_sort_by_recent), SortModel(SORT_BY_RECENT, ORDER_BY_DESC)
                        , true), // sort by recent desc selected by default
                FilterViewModel(mContext.getString(R.string.filter_sort_by_price_high_to_low), SortModel(SORT_BY_PRICE, ORDER_BY_DESC)),
                FilterViewModel(mContext.getString(R.string.filter_sort_by_price_low_to_high), SortModel(SORT_BY_PRICE, ORDER_BY_ASC))
        ).toList()
    }

    override fun getCategoryMenu(): List<FilterViewModel<String>> {
        return arrayOf(
                FilterViewModel(mContext.getString(R.string.filter_category_women), CATEGORY_WOMAN),
                FilterViewModel(mContext.getString(R.string.filter_category_men), CATEGORY_MAN),
                FilterViewModel(mContext.getString(R.string.filter_category_lifestyle), CATEGORY_LIFESTYLE)
        ).toList()
    }

    override fun getPromotionMenu(): List<FilterViewModel<String>> {
        return listOf(FilterViewModel(mContext.getString(R.string.filter_promotion_on_sale), ORDER_PROMOTION))
    }

    override fun getPriceRangeMenu(): List<FilterViewModel<PriceRangeModel>> {
        return arrayOf(
                FilterViewModel(mContext.getString(R.string.filter_price_range_option1), PriceRangeModel(1, 299)),
                FilterViewModel(mContext.getString(R.string.filter_price_range_option2), PriceRangeModel(300, 500)),
                FilterViewModel(mContext.getString(R.string.filter_price_range_option3), PriceRangeModel(500, 1000)),
                FilterViewModel(mContext.getString(R.string.filter_price_range_option4), PriceRangeModel(1000, 1500)),
                FilterViewModel(mContext.getString(R.string.filter_price_range_option5), PriceRangeModel(1501, 999999))
        ).toList()
    }

    /**
     * Starts from a fresh menu, then compares each stored price string with every range's
     * toQueryString, and a match sets that entry's selected flag. A null filter or a null price
     * list returns the menu with no range marked by this method. A string repeated in the list
     * only marks the same entry again.
     */
    override fun getSelectedPriceRange(mFilter: FilterModel?): List<FilterViewModel<PriceRangeModel>> {
        val priceRangeList = getPriceRangeMenu()
        mFilter?.price?.forEach { selectedPriceRange ->
            priceRangeList.forEach {
                if (selectedPriceRange == it.value.toQueryString()) it.selected = true
            }
        }
        return priceRangeList
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
