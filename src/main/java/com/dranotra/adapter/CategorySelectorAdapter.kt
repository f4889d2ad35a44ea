/*
 * Shows an expandable category tree in which only parents with children get a row; clicking a
 * parent inserts its first batch of children plus a bottom row directly after it, or removes them
 * if they are already shown. mEpoxyModelSet maps each parent name to the child and bottom models
 * currently inserted under it, so a non-empty list means expanded. A bottom row's see-more click
 * swaps it for further children and a new bottom row. mLastParentEpoxy tracks the final parent so
 * that its bottom shadow shows only while it is collapsed.
 */
package com.dranotra.adapter

import com.airbnb.epoxy.EpoxyModel
import com.dranotra.adapter.epoxymodel.CategorySelectorBottomModel_
import com.dranotra.adapter.epoxymodel.CategorySelectorChildModel_
import com.dranotra.adapter.epoxymodel.CategorySelectorParentModel_
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.viewmodel.CategorySelectorListViewModel

class CategorySelectorAdapter : BaseEpoxyAdapter() {
    private var mCategoryListViewModel: CategorySelectorListViewModel? = null
    private var mLastParentEpoxy: CategorySelectorParentModel_? = null
    private var mOnSelectedCategoryListener: ((MainCategory) -> Unit)? = null
    private var mEpoxyModelSet = mutableMapOf<String, MutableList<EpoxyModel<*>>>()

    init {
        loading()
    }

    override fun clearItemList() {
        removeAllModels()
    }
    fun addDataSet(categoryListViewModel: CategorySelectorListViewModel) {
        clearItemList()
        mEpoxyModelSet.clear()
        mCategoryListViewModel = categoryListViewModel
        // lastIndex runs over all categories, so the shadow flag is set only when the final
        // category itself has children.
        val lastIndex = categoryListViewModel.categoryList.lastIndex
        mCategoryListViewModel?.categoryList?.forEachIndexed { index, category ->
            if (category.hasChild()) {
                val parentEpoxy = CategorySelectorParentModel_()
                    .onClickParentCategoryListener(mOnClickParentCategoryListener)
                    .category(category)
                if (index == lastIndex) {
                    parentEpoxy.shouldShowButtomShadow(true)
                    mLastParentEpoxy = parentEpoxy
                }
                addModel(parentEpoxy)
            }

            // Every category name gets an empty entry, even those without a parent row.
            if (!mEpoxyModelSet.containsKey(category.name)) {
                mEpoxyModelSet[category.name] = mutableListOf<EpoxyModel<*>>()
            }
        }
    }

    private val mOnClickParentCategoryListener: (String) -> Unit = {
        // expanded parent: collapse its children, otherwise expand it
        if (mEpoxyModelSet[it]?.isNotEmpty() == true) {
            mEpoxyModelSet[it]?.forEach {
                removeModel(it)
            }
            // fix last epoxy model shadow
            if (mLastParentEpoxy?.category()?.name == it) {
                mLastParentEpoxy?.shouldShowButtomShadow(true)
                notifyModelChanged(mLastParentEpoxy)
            }
            // Clearing the list marks the parent as collapsed, so the next click expands it again.
            mEpoxyModelSet[it]?.clear()
        } else {
            if (mLastParentEpoxy?.category()?.name == it) {
                // hide last parent shadow
                mLastParentEpoxy?.shouldShowButtomShadow(false)
                notifyModelChanged(mLastParentEpoxy)
            }
            setFirstChildModelElement(it)
        }
    }

    private val mOnClickSeeMoreListener: (String, Long) -> Unit = { name, id ->
        setSeeMoreChildModelElement(name, id)
    }

    fun setOnSelectedCategoryListener(listener: (MainCategory) -> Unit) {
        mOnSelectedCategoryListener = listener
    }

    private fun setFirstChildModelElement(name: String) {
        val childModelList = mEpoxyModelSet[name]
        var parentModel = models.filterIsInstance<CategorySelectorParentModel_>().find {
            it.category()?.name == name
        }
        val firstAvailableList = mCategoryListViewModel?.getFirstAvailableList(name)
        val lastIndex = firstAvailableList?.lastIndex

        // inserted in reverse so each child lands directly after the parent
        firstAvailableList?.reversed()?.forEachIndexed { index, category ->
            val childEpoxy = CategorySelectorChildModel_()
                .category(category)
                .onSelectedCategoryListener(mOnSelectedCategoryListener)
                .isFirstElement(lastIndex is Int && index == lastIndex)
            // Example: children A, B, C are inserted as C, B, A after parent P, giving P, A, B, C;
            // the bottom row is added after C on the first pass, ending as P, A, B, C, bottom.
            // isFirstElement is true only for A, the last one inserted.
            insertModelAfter(childEpoxy, parentModel)
            childModelList?.add(childEpoxy)
            if (index == 0) {
                var bottomEpoxy = CategorySelectorBottomModel_()
                    .parentCategoryName(name)
                    .shouldShowSeeMore(mCategoryListViewModel?.isSeeMoreAvailable(name) ?: false)
                    .onClickSeeMoreListener(mOnClickSeeMoreListener)
                insertModelAfter(bottomEpoxy, childEpoxy)
                childModelList?.add(bottomEpoxy)
            }
        }
    }

    private fun setSeeMoreChildModelElement(parentName: String, epoxyId: Long) {
        val childModelList = mEpoxyModelSet[parentName]
        var bottomModel = models.filterIsInstance<CategorySelectorBottomModel_>().find {
            // Finds the clicked bottom row by the epoxy id passed from its see-more click.
            it.id() == epoxyId
        }
        val seeMoreList = mCategoryListViewModel?.getSeeMoreAvailableList(parentName)
        if (seeMoreList != null) {
            seeMoreList.reversed().forEachIndexed { index, category ->
                val childEpoxy = CategorySelectorChildModel_()
                    .onSelectedCategoryListener(mOnSelectedCategoryListener)
                    .category(category)
                // Each child goes after the old bottom row in reverse, so the extra children keep
                // their order; the new bottom row follows the last of them, and the old one is
                // then removed, e.g. C, bottom becomes C, D, E, new bottom.
                insertModelAfter(childEpoxy, bottomModel)
                childModelList?.add(childEpoxy)
                if (index == 0) {
                    var newBottomEpoxy = CategorySelectorBottomModel_()
                    insertModelAfter(newBottomEpoxy, childEpoxy)
                    // Recording the new rows in the parent's list lets a later collapse remove
                    // them too.
                    childModelList?.add(newBottomEpoxy)
                }
            }
            removeModel(bottomModel)
        }
    }

}
