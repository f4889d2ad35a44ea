package com.dranotra.adapter

import android.content.Context
import android.view.View

import com.dranotra.adapter.epoxymodel.MarketCarouselModel_
import com.dranotra.adapter.epoxymodel.MarketCategoryMainListModel_
import com.dranotra.adapter.epoxymodel.MarketCategorySubListModel_
import com.dranotra.adapter.epoxymodel.MarketFilterModel_
import com.dranotra.adapter.epoxymodel.MarketSalePromotionListModel_
import com.dranotra.adapter.epoxymodel.StuffCardModel_
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.RecommendModel
import com.dranotra.ui.model.SubCategoryModel
import com.dranotra.ui.widget.TabToggleView

class MarketViewAdapter(private val mContext: Context) : BaseEpoxyAdapter() {

    private var mCarouselModel = MarketCarouselModel_()
    private val mMainCategoryListModel = MarketCategoryMainListModel_(mContext)
    private val mFilterModel = MarketFilterModel_()
    private val mSubCategoryListModel = MarketCategorySubListModel_(mContext)
    private var mMarketSalePromotionListModel = MarketSalePromotionListModel_(mContext)

    var recommendList: List<RecommendModel>? = null
        set(value) {
            field = value
            // Needs init() first, since the carousel goes right after the main category list. Null
            // keeps the current carousel, and carouselItemClickListener is read here, so set it
            // beforehand.
            if (value != null) {
                removeModel(mCarouselModel)

                mCarouselModel = MarketCarouselModel_()
                mCarouselModel.recommendList(value).itemClickListener(carouselItemClickListener)
                insertModelAfter(mCarouselModel, mMainCategoryListModel)
            }
        }
    /**
     * Listeners are copied into models as they are built, so assign them before init(),
     * appendStuffList() or recommendList; later changes miss existing rows.
     */
    var carouselItemClickListener: ((RecommendModel) -> Unit)? = null
    var mainCategoryItemClickListener: ((CategoryModel) -> Unit)? = null
    var subCategoryItemClickListener: ((SubCategoryModel) -> Unit)? = null
    var stuffClickListener: ((MarketStuffModel) -> Unit)? = null
    var wishToggleListener: ((String, Boolean) -> Unit)? = null
    var filterClickListener: ((View, Int) -> Unit)? = null

    /**
     * Fixed rows come in this order, with the filter last; stuff cards follow it, which
     * clearItemList relies on.
     */
    fun init(categoryDataSet: List<CategoryModel>, filterDataSet: List<TabToggleView.TabItem>) {
        // A reload (after login or a category page) finds the fixed rows in place: adding them again
        // would show them twice and bind one model's layout manager to two lists.
        if (models.contains(mMainCategoryListModel)) return
        val mainAdapter = MarketMainCategoryAdapter(categoryDataSet, mainCategoryItemClickListener)
        addModel(mMainCategoryListModel.adapter(mainAdapter))

        val subAdapter = MarketSubCategoryAdapter(subCategoryItemClickListener)
        addModel(mSubCategoryListModel.adapter(subAdapter))

        addModel(mMarketSalePromotionListModel.stuffClickListener(stuffClickListener)
                .wishToggleListener(wishToggleListener))

        addModel(mFilterModel.dataSet(filterDataSet).tabClickListener(filterClickListener))
    }

    fun setSubCategoryList(subCategoryList: List<SubCategoryModel>) {
        // Does nothing when the model has no adapter.
        mSubCategoryListModel.adapter()?.setSubCategoryList(subCategoryList)
    }

    fun setSalePromotionList(salePromotionList: List<MarketStuffModel>) {
        mMarketSalePromotionListModel.salePromotionList(salePromotionList)
        notifyModelChanged(mMarketSalePromotionListModel)
    }

    fun setStuffList(stuffList: List<MarketStuffModel>) {
        clearItemList()
        appendStuffList(stuffList)
    }

    fun appendStuffList(stuffList: List<MarketStuffModel>) {
        addModels(stuffList.map {
            StuffCardModel_(mContext).stuff(it).stuffClickListener(stuffClickListener)
                .wishToggleListener(wishToggleListener)
        })
    }

    fun wishStuff(stuffId: String, isWish: Boolean) {
        // The promotion list is notified even if it lacks this id; only the first stuff card with
        // that id is updated, in place.
        mMarketSalePromotionListModel.stuffId(stuffId).isWish(isWish)
        notifyModelChanged(mMarketSalePromotionListModel)

        val globalIndex = models.indexOfFirst { (it as? StuffCardModel_)?.stuff()?.id == stuffId }
        if (globalIndex >= 0) {
            val stuffModel = models[globalIndex] as StuffCardModel_
            stuffModel.stuff()?.also { it.isWish = isWish }
            notifyModelChanged(stuffModel)
        }
    }

    /**
     * Rows up to the filter stay; only stuff cards go.
     */
    override fun clearItemList() {
        removeAllAfterModel(mFilterModel)
    }

}
