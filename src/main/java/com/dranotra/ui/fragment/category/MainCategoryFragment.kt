/*
 * Shows one top-level category as a two-column market grid, with a filter row built from the
 * category's children and a carousel of recommendations. The fragment is the view side of a
 * presenter. onViewReady creates CategoryPresenterImpl with this fragment as its CategoryView,
 * then builds the adapter and the RecyclerView, seeds the adapter and asks the presenter for the
 * first page. Load results come back through the CategoryView overrides. Pull-to-refresh, reaching
 * the end of the list, returning from login and a changed subcategory each lead back to the
 * presenter's load calls.
 */
package com.dranotra.ui.fragment.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import com.dranotra.R
import com.dranotra.SsCategory
import com.dranotra.adapter.MarketViewAdapter
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.category.presenter.CategoryPresenter
import com.dranotra.ui.fragment.category.presenter.CategoryPresenterImpl
import com.dranotra.ui.fragment.category.view.CategoryView
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.RecommendModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.SubCategoryModel
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.SubCategoryFragmentRequest
import com.dranotra.ui.widget.CoordinatorPullToRefreshLayout
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.ui.widget.recyclerview.MarketMarginDecoration
import kotlinx.android.synthetic.main.fragment_main_category.*
import org.parceler.Parcels
import kotlin.jvm.JvmField

class MainCategoryFragment : BaseKotlinFragment(), CategoryView {
    private lateinit var mAdapter: MarketViewAdapter
    private lateinit var mPresenter: CategoryPresenter<out CategoryView>
    /**
     * Lazy, so one GridLayoutManager with GRID_SPAN_COUNT (2) columns is shared by the scroll
     * listener and the RecyclerView.
     */
    private val mGridLayoutManager by lazy { GridLayoutManager(context, GRID_SPAN_COUNT) }

    override
    fun getViewContentId(): Int = R.layout.fragment_main_category

    override
    /**
     * Unhooks the scroll listener, adapter, layout manager and refresh listener from the views
     * being torn down, then lets the presenter release its own state.
     */
    fun onDestroyView() {
        super.onDestroyView()

        recyclerView.removeOnScrollListener(mOnStuffScrollListener)
        recyclerView.adapter = null
        recyclerView.layoutManager = null
        pullToRefreshLayout.setOnRefreshListener(null)

        mPresenter.onDestroyView()
    }

    override
    fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context
        val args = arguments
        // Both arguments must have been wrapped with Parceler under EXTRA_CATEGORY and
        // EXTRA_RECOMMEND_LIST by whoever opened this screen.
        val category: CategoryModel = Parcels.unwrap<CategoryModel>(args.getParcelable<Parcelable>(EXTRA_CATEGORY))
        val recommendList = Parcels.unwrap<List<RecommendModel>>(args.getParcelable<Parcelable>(EXTRA_RECOMMEND_LIST))

        SSAnalytics.getInstance(ctx).viewMainCategory(category.id)

        // The presenter is created before the adapter, because the adapter's listeners and the
        // scroll listener call mPresenter. initData must follow setupAdapter because it fills
        // mAdapter.
        mPresenter = CategoryPresenterImpl(this, DataManager.getInstance(ctx), category)
        mPresenter.onCreate(savedInstanceState)

        setupToolbar(category.label)
        setupAdapter(ctx)
        setupRecyclerView(ctx)

        initData(ctx, category, recommendList)
        loadStuff()
    }

    override
    fun onBindEvent() {
        pullToRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { loadStuff() })
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A return from login reloads whatever its result code was.
        if (requestCode == REQUEST_CODE_LOGIN) {
            // If session login, reload list
            loadStuff()
        } else if (requestCode == REQUEST_CODE_UPDATE_STUFF) {
            if (Activity.RESULT_OK == resultCode) {
                // The item comes back under its class-name key, and its wished flag is applied to
                // the matching row by id.
                val stuff = data?.getParcelableExtra<Parcelable>("com.dranotra.ui.model.StuffModel") as StuffModel
                updateStuff(stuff.id, stuff.isWished)
            }
        } else if (requestCode == REQUEST_CODE_SUBCATEGORY) {
            if (Activity.RESULT_OK == resultCode) {
                // A missing intent or extra counts as no change, so the list is reloaded only when
                // the subcategory screen reports true.
                val change = data?.getBooleanExtra(SubCategoryFragment.EXTRA_CATEGORY, false) ?: false
                if (change) {
                    loadStuff()
                }
            }
        }
    }

    override
    fun onBackPressed() {
        mPresenter.onBackPressed()
    }

    override
    fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override
    /**
     * Uses the same protocol the subcategory result is read with: a true boolean under
     * EXTRA_CATEGORY. When nothing changed, no result is set before the activity finishes.
     */
    fun finishedView(isStuffUpdate: Boolean) {
        if (isStuffUpdate) {
            val data = Intent()
            data.putExtra(EXTRA_CATEGORY, isStuffUpdate)
            setResult(Activity.RESULT_OK, data)
        }

        finishActivity()
    }

    override
    /**
     * Resetting the endless listener makes paging start again from the beginning after a fresh
     * load.
     */
    fun showLoadingStuffList() {
        mAdapter.loading()
        mOnStuffScrollListener.reset()
    }

    override
    fun setStuffList(stuffList: List<MarketStuffModel>) {
        mAdapter.setStuffList(stuffList)
    }

    override
    fun appendStuffList(stuffList: List<MarketStuffModel>) {
        mAdapter.appendStuffList(stuffList)
    }

    override
    fun errorLoadStuff() {
        mAdapter.error()
    }

    override
    fun emptyStuff() {
        mAdapter.empty()
    }

    override
    fun hideLoading() {
        pullToRefreshLayout.setRefreshComplete()
    }

    override
    fun wish(stuffId: String) {
        mAdapter.wishStuff(stuffId, true)
    }

    override
    fun unwish(stuffId: String) {
        mAdapter.wishStuff(stuffId, false)
    }

    override
    fun sessionInvalidRequest() {
        startActivityForResult(LoginWithEmailFragmentRequest().buildIntent(context), REQUEST_CODE_LOGIN)
    }

    /**
     * The page number counted by the endless listener goes straight to the presenter's filtered
     * load-more call.
     */
    private val mOnStuffScrollListener = object : EndlessRecyclerOnScrollListener(mGridLayoutManager) {
        override
        fun onLoadMore(page: Int) {
            mPresenter.loadMoreStuffByFilter(page)
        }
    }

    /**
     * Maps a detail screen's saved flag onto the same adapter updates the presenter uses: true
     * calls wish, false calls unwish.
     */
    private fun updateStuff(stuffId: String, isSaved: Boolean) {
        if (isSaved) {
            wish(stuffId)
        } else {
            unwish(stuffId)
        }
    }

    private fun setupToolbar(label: String) {
        baseActivity
                .setSupportActionBar(toolbar)

        val ab = baseActivity
                .supportActionBar
        if (ab != null) {
            ab.title = label
            ab.setHomeAsUpIndicator(R.drawable.ic_action_bar_back)
            ab.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupAdapter(ctx: Context) {
        mAdapter = MarketViewAdapter(ctx)
        mAdapter.carouselItemClickListener = { recommend -> navigateTo(BrowseDetailFragmentRequest(recommend)) }
        mAdapter.mainCategoryItemClickListener = { category -> navigateTo(SubCategoryFragmentRequest(category), REQUEST_CODE_SUBCATEGORY) }
        mAdapter.wishToggleListener = { stuffId, isWished -> mPresenter.onWishToggle(stuffId, isWished) }
        // Only the position of the tapped filter reaches the presenter.
        mAdapter.filterClickListener = { _, position ->
            mPresenter.onFilterClick(position)
        }

        // Destructures the tapped item and passes its first component, the id, to the detail
        // screen. That screen's result returns under REQUEST_CODE_UPDATE_STUFF.
        mAdapter.stuffClickListener = { (id) -> navigateTo(StuffDetailFragmentRequest(id), REQUEST_CODE_UPDATE_STUFF) }
        mAdapter.setSpanCount(GRID_SPAN_COUNT)
    }

    private fun setupRecyclerView(ctx: Context) {
        // The adapter's spanSizeLookup decides how many of the 2 columns each row takes.
        mGridLayoutManager.spanSizeLookup = mAdapter.spanSizeLookup

        // The listener is told to ignore 4 items in its end-of-list check, and the margin
        // decoration is given 3. Both numbers are passed through unchanged.
        mOnStuffScrollListener.setIgnoreItemCount(IGNORE_LOAD_CHECK_ITEM_COUNT)
        recyclerView.addOnScrollListener(mOnStuffScrollListener)
        recyclerView.addItemDecoration(MarketMarginDecoration(ctx, R.dimen.grid_market_stuff_space, IGNORE_MARGIN_DECORATION_COUNT))
        // With no item animator, wish toggles and list swaps redraw at once.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = mGridLayoutManager
        recyclerView.adapter = mAdapter
    }

    /**
     * Looks up the category by id in SsCategory and turns each child into a filter CategoryModel.
     * The child's name fills both of the first two fields, followed by its label, icon and cover,
     * and an empty subcategory list. A category with 3 children gives 3 filters. If the category
     * is not found or has no children, the filter row gets an empty list.
     */
    private fun initData(ctx: Context, category: CategoryModel, recommendList: List<RecommendModel>) {
        val ssCategory = SsCategory.getInstance(ctx)

        var filterItems = emptyList<CategoryModel>()
        val selectedCategory = ssCategory
                ?.searchCategory(category.id)
        if (selectedCategory != null) {
            val childs = selectedCategory.childs

            if (childs != null) {
                filterItems = childs.map { child ->
                    val iconResource = child.iconResource
                    CategoryModel(
                            child.name,
                            child.name,
                            child.label,
                            iconResource.icon,
                            iconResource.cover,
                            emptyList<SubCategoryModel>()
                    )
                }
            }
        }

        mAdapter.init(filterItems, CategoryPresenterImpl.FILTER_DATA_SET)
        mAdapter.recommendList = recommendList
    }

    private fun loadStuff() {
        mPresenter.loadStuff()
    }

    companion object {
        /**
         * The 2 here must match the span count given to the adapter, since both the layout manager
         * and the adapter are set from this value.
         */
        private val GRID_SPAN_COUNT = 2
        private val IGNORE_LOAD_CHECK_ITEM_COUNT = 4
        private val IGNORE_MARGIN_DECORATION_COUNT = 3

        /**
         * EXTRA_CATEGORY is used both as the argument key for the category and as the result key
         * in finishedView.
         */
        @JvmField
        val EXTRA_CATEGORY = ":category"
        @JvmField
        val EXTRA_RECOMMEND_LIST = ":recommend-list"

        /**
         * These request codes tell apart the three screens whose results onActivityResult handles.
         */
        private val REQUEST_CODE_UPDATE_STUFF = 2
        private val REQUEST_CODE_LOGIN = 3
        private val REQUEST_CODE_SUBCATEGORY = 4
    }
}
