/*
 * Supplies the category selector view with the main category list from SsCategory and keeps that
 * list across state saves. registerCategory subscribes this presenter before asking SsCategory to
 * load, and the result arrives in onDone, which builds a view model. onDestroyView removes the
 * subscription. Assigning the view model pushes it to the view, so restoring it in init also
 * redraws the list.
 */
package com.dranotra.ui.fragment.category.presenter

import android.os.Bundle
import com.dranotra.SsCategory
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.category.view.CategorySelectorView
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.viewmodel.CategorySelectorListViewModel
import kotlin.properties.Delegates

class CategorySelectorPresenterImpl(
    view: CategorySelectorView,
    private val mSsCategory: SsCategory
) : BasePresenterImpl<CategorySelectorView>(view)
    , CategorySelectorPresenter<CategorySelectorView>
    , SsCategory.OnDoneLoadCategory {

    companion object {
        private val TAG = "CategorySelectorPresenterImpl"
        private const val SAVED_CATEGORY_LIST = ":saved-category-list"
    }

    /**
     * Each non-null assignment calls setCategories on the view, and assigning null shows nothing.
     */
    private var mCategoryListViewModel by Delegates.observable<CategorySelectorListViewModel?>(null) { _, _, newViewModel ->

        newViewModel?.run {
            getView()?.setCategories(newViewModel)
        }
    }

    /**
     * [CategorySelectorPresenter]
     */

    override fun registerCategory() {
        // Registration comes before loadCategory, so this presenter is already listening when the
        // load is requested.
        mSsCategory.registerGetCategory(this)
        mSsCategory.loadCategory()
    }

    override fun onDestroyView() {
        mSsCategory.unregisterGetCategory(this)
        super.onDestroyView()
    }

    override fun init(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mCategoryListViewModel = savedInstanceState.getParcelable(SAVED_CATEGORY_LIST)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putParcelable(SAVED_CATEGORY_LIST, mCategoryListViewModel)
    }

    /**
     * [SsCategory.OnDoneLoadCategory]
     */

    override fun onDone(categories: List<MainCategory>?) {
        // check empty category
        if (categories.isNullOrEmpty()) {
            // A null or empty result is reported as an error and leaves the current list
            // untouched.
            getView()?.onGetCategoriesError()
            return
        }

        // check if we need to refresh our category list
        val needRefresh = mCategoryListViewModel?.categoryList?.isEmpty()?:true

        // setup view model
        if (needRefresh) {
            // A non-empty list, such as one restored in init, is kept and the new categories are
            // dropped; only a missing or empty list is replaced.
            mCategoryListViewModel = CategorySelectorListViewModel(categories)
        }

    }

    override fun onSelectedCategory(mainCategory: MainCategory) {
        getView()?.onSelectedCategory(mainCategory)
    }
}
