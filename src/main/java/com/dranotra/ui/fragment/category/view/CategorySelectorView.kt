/*
 * Declares the callbacks a category selector screen receives: the category list to show, the
 * category the user picked, and a failure to fetch categories.
 */
package com.dranotra.ui.fragment.category.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.viewmodel.CategorySelectorListViewModel

interface CategorySelectorView : BaseView {
    fun setCategories(categorySelectorListViewModel: CategorySelectorListViewModel)

    fun onSelectedCategory(mainCategory: MainCategory)

    fun onGetCategoriesError()
}
