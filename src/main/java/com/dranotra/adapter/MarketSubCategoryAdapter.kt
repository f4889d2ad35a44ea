/*
 * Shows a fixed "Following" entry followed by a replaceable run of sub-category rows, all sharing
 * one click listener.
 */
package com.dranotra.adapter

import com.airbnb.epoxy.EpoxyAdapter
import com.dranotra.adapter.epoxymodel.MarketSubCategoryItemModel_
import com.dranotra.ui.model.SubCategoryModel

class MarketSubCategoryAdapter(private val subCategoryItemClickListener: ((SubCategoryModel) -> Unit)?) : EpoxyAdapter() {

    private val mFollowingModel = MarketSubCategoryItemModel_()
            .subCategory(SubCategoryModel("following", "Following"))
            .subItemClickListener(subCategoryItemClickListener)

    init {
        addModels(mFollowingModel)
    }

    fun setSubCategoryList(subCategoryList: List<SubCategoryModel>) {
        // Removing everything after the fixed entry keeps it first, drops the previous rows and
        // lets the new ones be appended at the end.
        removeAllAfterModel(mFollowingModel)

        val list = subCategoryList
                .map {
                    MarketSubCategoryItemModel_().subCategory(it)
                            .subItemClickListener(subCategoryItemClickListener)
                }

        addModels(list)
    }

}
