/*
 * Shows categories in a RecyclerView and returns the one the user picks to the calling activity.
 * onViewReady builds the adapter first, then creates the presenter with this view and the
 * SsCategory instance, registers it and initializes it from saved state. The presenter pushes data
 * back through setCategories or onGetCategoriesError. A tap in the adapter goes to the presenter,
 * which calls onSelectedCategory; that sets RESULT_OK with the category under RESULT_CATEGORY and
 * finishes. Back press sets RESULT_CANCELED instead.
 */
package com.dranotra.ui.fragment.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.dranotra.R
import com.dranotra.SsCategory
import com.dranotra.adapter.CategorySelectorAdapter
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.category.presenter.CategorySelectorPresenter
import com.dranotra.ui.fragment.category.presenter.CategorySelectorPresenterImpl
import com.dranotra.ui.fragment.category.view.CategorySelectorView
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.viewmodel.CategorySelectorListViewModel
import com.dranotra.ui.widget.recyclerview.FirstItemMarginDecoration
import kotlinx.android.synthetic.main.layout_recyclerview.*

class CategorySelectorFragment : BaseKotlinFragment(), CategorySelectorView {

    private lateinit var mAdapter: CategorySelectorAdapter

    private lateinit var mPresenter: CategorySelectorPresenter<out CategorySelectorView>
    // Lazy, so the manager is only built when setupRecyclerView first reads it, once the fragment
    // has a context.
    private val mLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // The presenter writes its state into this bundle, and init reads it back on recreation.
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)

        setupRecyclerView()

        // The presenter is assigned only here, after setupRecyclerView, so anything using it must
        // run after onViewReady.
        mPresenter = CategorySelectorPresenterImpl(this, SsCategory.getInstance(context))
        mPresenter.registerCategory()
        mPresenter.init(savedInstanceState)
    }

    override fun setCategories(viewModel: CategorySelectorListViewModel) {
        mAdapter.addDataSet(viewModel)
    }

    override fun onGetCategoriesError() {
        mAdapter.error()
    }

    override fun onSelectedCategory(mainCategory: MainCategory) {
        val intent = Intent()
        intent.putExtra(RESULT_CATEGORY, mainCategory)
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    private fun setupRecyclerView() {
        // The local copy shadows the RecyclerView's own context inside apply, so the decoration
        // gets the fragment's context.
        val context = context

        mAdapter = CategorySelectorAdapter()

        recyclerView.apply {
            layoutManager = mLinearLayoutManager
            addItemDecoration(
                FirstItemMarginDecoration(
                    context,
                    R.dimen.margin_medium
                )
            )
            itemAnimator = null
            adapter = mAdapter
        }
        // The listener reads mPresenter only when a category is tapped, by which point onViewReady
        // has assigned it.
        mAdapter.setOnSelectedCategoryListener(mOnSelectedCategoryListener)
    }

    override fun getViewContentId(): Int {
        return R.layout.layout_recyclerview
    }

    private val mOnSelectedCategoryListener = { category: MainCategory ->
        mPresenter.onSelectedCategory(category)
    }

    companion object {
        /**
         * The intent extra key under which the chosen MainCategory is returned.
         */
        val RESULT_CATEGORY = ":extra-result-category"
    }
}
