/*
 * Shows one category's items in a two-column grid with paging, pull-to-refresh, wish toggles and a
 * filter row, and acts as the view for a CategoryPresenter. onViewReady unwraps the category from
 * the arguments, builds the presenter, sets up the toolbar, adapter and RecyclerView, and then
 * asks for the first load. The presenter answers through the CategoryView callbacks, which fill,
 * append, empty or fail the adapter. Scrolling near the end asks for the next page. Results from
 * the detail and login screens come back through onActivityResult.
 */
package com.dranotra.ui.fragment.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager

import com.dranotra.R
import com.dranotra.adapter.SubCategoryViewAdapter
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.extensions.loadImageCrop
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.category.presenter.CategoryPresenter
import com.dranotra.ui.fragment.category.presenter.CategoryPresenterImpl
import com.dranotra.ui.fragment.category.view.CategoryView
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.ui.widget.recyclerview.MarketMarginDecoration

import kotlinx.android.synthetic.main.fragment_sub_category.*
import org.parceler.Parcels

class SubCategoryFragment : BaseKotlinFragment(), CategoryView {

    companion object {

        @JvmField val EXTRA_CATEGORY = ":category"
        private const val GRID_SPAN_COUNT = 2
        private const val IGNORE_MARGIN_DECORATION_COUNT = 1
        private const val IGNORE_LOAD_CHECK_ITEM_COUNT = 4
        private const val REQUEST_CODE_UPDATE_STUFF = 2
        private const val REQUEST_CODE_LOGIN = 3
    }


    /**
     * The scroll listener below is built with this same manager, and setupRecyclerView attaches
     * it, so paging checks measure the grid that is on screen.
     */
    private val mGridLayoutManager by lazy {
        GridLayoutManager(context, GRID_SPAN_COUNT)
    }

    private val mOnStuffScrollListener = object : EndlessRecyclerOnScrollListener(mGridLayoutManager) {
        // mPresenter is lateinit, so this must not fire before onViewReady assigns it; the
        // listener is only added to the RecyclerView after that.
        override fun onLoadMore(page: Int) {
            mPresenter.loadMoreStuffByFilter(page)
        }
    }

    private lateinit var mAdapter: SubCategoryViewAdapter
    private lateinit var mPresenter: CategoryPresenter<out CategoryView>

    override fun getViewContentId(): Int = R.layout.fragment_sub_category


    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same bundle, and gets it back when
        // onViewReady passes the saved state to mPresenter.onCreate.
        mPresenter.onSaveInstanceState(outState)
    }

    /**
     * Detaches the listener, adapter and refresh callback from the views before telling the
     * presenter the view is gone, so no callback reaches fragment objects afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.removeOnScrollListener(mOnStuffScrollListener)
        recyclerView.adapter = null
        pullToRefreshLayout.setOnRefreshListener(null)
        mPresenter.onDestroyView()
    }

    override fun onViewReady(state: Bundle?) {

        val ctx = context
        // The arguments must hold a Parcels-wrapped CategoryModel under EXTRA_CATEGORY; nothing
        // here handles its absence.
        val category: CategoryModel = Parcels.unwrap<CategoryModel>(arguments.getParcelable(EXTRA_CATEGORY))

        SSAnalytics.getInstance(ctx).viewSubCategory(category.id)

        // The presenter must exist before loadStuff and before the scroll listener is attached,
        // since both call into it.
        mPresenter = CategoryPresenterImpl(this, DataManager.getInstance(ctx), category)
        mPresenter.onCreate(state)

        setupToolbar(category.label)
        setupAdapter(ctx)
        setupRecyclerView(ctx)

        initData(category)

        loadStuff()
    }

    override fun onBindEvent() {
        pullToRefreshLayout.setOnRefreshListener {
            loadStuff()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After the login screen, the list reloads whatever the result code is, so a new session
        // picks up fresh data.
        if (requestCode == REQUEST_CODE_LOGIN) {
            loadStuff()
        } else if (requestCode == REQUEST_CODE_UPDATE_STUFF && Activity.RESULT_OK == resultCode) {
            // Reads the item back from the detail screen and copies its wish state into the
            // matching adapter row.
            val stuff = data?.getParcelableExtra<Parcelable>("com.dranotra.ui.model.StuffModel") as StuffModel
            updateStuff(stuff.id, stuff.isWished)
        }
    }

    override fun onBackPressed() {
        mPresenter.onBackPressed()
    }

    override fun finishedView(isStuffUpdate: Boolean) {

        // Only when the presenter reports a change is a result set, with the boolean stored under
        // the EXTRA_CATEGORY key. Otherwise the activity finishes with no result.
        if (isStuffUpdate) {
            val intent = Intent()
            intent.putExtra(EXTRA_CATEGORY, isStuffUpdate)
            setResult(Activity.RESULT_OK, intent)
        }

        finishActivity()
    }

    override fun showLoadingStuffList() {
        mAdapter.loading()
        // Restarts the endless listener's page count so that paging starts over with the new list.
        mOnStuffScrollListener.reset()
    }

    override fun setStuffList(stuffList: List<MarketStuffModel>) {
        mAdapter.setStuffList(stuffList)
    }

    override fun appendStuffList(stuffList: List<MarketStuffModel>) {
        mAdapter.appendStuffList(stuffList)
    }

    override fun errorLoadStuff() {
        mAdapter.error()
    }

    override fun emptyStuff() {
        mAdapter.empty()
    }

    override fun hideLoading() {
        pullToRefreshLayout.setRefreshComplete()
    }

    override fun wish(stuffId: String) {
        mAdapter.wishStuff(stuffId, true)
    }

    override fun unwish(stuffId: String) {
        mAdapter.wishStuff(stuffId, false)
    }

    /**
     * The login screen is opened for a result so that REQUEST_CODE_LOGIN triggers a reload on
     * return.
     */
    override fun sessionInvalidRequest() {
        val intent = LoginWithEmailFragmentRequest().buildIntent(context)
        startActivityForResult(intent, REQUEST_CODE_LOGIN)
    }

    private fun updateStuff(stuffId: String, isSaved: Boolean) {
        if (isSaved) wish(stuffId) else unwish(stuffId)
    }

    private fun setupToolbar(label: String) {
        baseActivity.setSupportActionBar(toolbar)
        val actionBar = baseActivity.supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(label)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        collapsingToolbar.setContentScrimResource(R.drawable.bg_action_bar)
    }

    private fun setupAdapter(ctx: Context) {
        mAdapter = SubCategoryViewAdapter(ctx)
        mAdapter.wishToggleListener = { stuffId, isWished -> mPresenter.onWishToggle(stuffId, isWished) }
        mAdapter.filterClickListener = { _, position -> mPresenter.onFilterClick(position) }
        // Destructures the clicked item and passes only its first component on as the detail
        // request's id.
        mAdapter.stuffClickListener = { (id) -> navigateTo(StuffDetailFragmentRequest(id), REQUEST_CODE_UPDATE_STUFF) }
        mAdapter.setSpanCount(GRID_SPAN_COUNT)
    }

    private fun setupRecyclerView(ctx: Context) {

        val marketMarginDecoration = MarketMarginDecoration(ctx,
                R.dimen.grid_market_stuff_space, IGNORE_MARGIN_DECORATION_COUNT)

        // The adapter decides how many of the GRID_SPAN_COUNT (2) columns each row takes.
        mGridLayoutManager.spanSizeLookup = mAdapter.spanSizeLookup
        // Sets the listener's ignore count to IGNORE_LOAD_CHECK_ITEM_COUNT (4) for its load-more
        // check.
        mOnStuffScrollListener.setIgnoreItemCount(IGNORE_LOAD_CHECK_ITEM_COUNT)

        recyclerView.addItemDecoration(marketMarginDecoration)
        recyclerView.addOnScrollListener(mOnStuffScrollListener)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = mGridLayoutManager
        recyclerView.adapter = mAdapter
    }

    private fun initData(category: CategoryModel) {
        // The filter entries come from the presenter class, so the position that onFilterClick
        // receives indexes the same data set.
        mAdapter.init(CategoryPresenterImpl.FILTER_DATA_SET)
        imageViewSubCategory.loadImageCrop(category.coverRes)
    }

    /**
     * The shared entry point for the first load, pull-to-refresh and the return from login.
     */
    private fun loadStuff() {
        mPresenter.loadStuff()
    }
}
