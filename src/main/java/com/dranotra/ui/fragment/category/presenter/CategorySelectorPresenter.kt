/*
 * Declares the category selector presenter: register for category loading, restore state from a
 * Bundle, and forward a chosen category.
 */
package com.dranotra.ui.fragment.category.presenter

import android.os.Bundle
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.MainCategory

interface CategorySelectorPresenter<V : BaseView> : BasePresenter<V> {

    fun registerCategory()

    fun init(savedInstanceState: Bundle?)

    fun onSelectedCategory(mainCategory: MainCategory)

}
