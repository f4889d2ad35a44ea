/*
 * Shows a two-column grid of market items for a page chosen by the fragment arguments, loading it
 * through a presenter and keeping each item's wish state in sync. onViewReady reads the page name
 * and optional item id, sets the title, builds the adapter and grid, then creates the presenter
 * and asks for the first batch. The presenter answers through the view methods, which set, append,
 * empty or error the adapter. Scrolling asks for further pages and pull-to-refresh restarts the
 * first load. Wish changes arrive both as detail-screen results and as bus events, and both paths
 * end in updateStuff.
 */
package com.dranotra.ui.fragment.verticalstufflist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import com.dranotra.R
import kotlinx.android.synthetic.main.fragment_market.*

class VerticalStuffListFragment : com.dranotra.ui.base.BaseKotlinFragment(), com.dranotra.ui.fragment.verticalstufflist.view.VerticalStuffListView {

    // Optional, since it may be absent from the arguments; it is passed unchanged to every
    // presenter load.
    private var mStuffId: String? = null
    // Assigned in onViewReady from the EXTRA_PAGE argument; setupPageName, refresh and paging all
    // read it afterwards.
    private lateinit var mPageName: String
    private lateinit var mAdapter: com.dranotra.adapter.VerticalStuffListAdapter
    // Set only after initAdapter has installed the adapter and scroll callbacks, which read it
    // only when they fire.
    private lateinit var mPresenter: com.dranotra.ui.fragment.verticalstufflist.presenter.VerticalStuffListPresenter<out com.dranotra.ui.fragment.verticalstufflist.view.VerticalStuffListView>

    // One instance serves both the scroll listener and the RecyclerView, with GRID_SPAN_COUNT
    // columns.
    private val mGridLayoutManager by lazy {
        GridLayoutManager(context, GRID_SPAN_COUNT)
    }

    private val mVerticalStuffScrollListener = object : com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener(mGridLayoutManager) {
        // The listener supplies the page number; the page name and item id match the initial load,
        // so the presenter pages through the same list.
        override fun onLoadMore(page: Int) {
            mPresenter.loadMoreStuff(mPageName, page, mStuffId)
        }
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_market
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        nonEmptyArguments.let {
            // EXTRA_PAGE must be present because it feeds a non-null lateinit String, while
            // EXTRA_STUFF_ID may be missing.
            mPageName = it.getString(EXTRA_PAGE)
            mStuffId = it.getString(EXTRA_STUFF_ID)
        }

        setupPageName()

        initAdapter(context)

        // The presenter is built before the load request so its callbacks find the adapter ready.
        mPresenter = com.dranotra.ui.fragment.verticalstufflist.presenter.VerticalStuffListPresenterImpl(this, com.dranotra.data.DataManager.getInstance(context))
        mPresenter.onCreate(savedInstanceState)
        mPresenter.initialStuff(mPageName, mStuffId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unhooks the scroll, adapter and refresh callbacks before the presenter is told the view
        // is gone.
        recyclerViewMarket.removeOnScrollListener(mVerticalStuffScrollListener)
        recyclerViewMarket.setAdapter(null)
        pullToRefreshLayout.setOnRefreshListener(null)
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        pullToRefreshLayout.setOnRefreshListener {
            // Shows the loading state and reloads from the start; the spinner is closed at once
            // rather than when the data arrives.
            mAdapter.loading()
            mPresenter.initialStuff(mPageName, mStuffId)
            pullToRefreshLayout.setRefreshComplete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the detail screen is handled; the login request code gets
        // no handling here.
        if (REQUEST_CODE_UPDATE_STUFF == requestCode && Activity.RESULT_OK == resultCode) {
            val stuff = data?.getParcelableExtra<Parcelable>("com.dranotra.ui.model.StuffModel") as com.dranotra.ui.model.StuffModel
            updateStuff(stuff.id, stuff.isWished)
        }
    }

    override fun onBackPressed() {
        // Leaving by back always reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        finishActivity()
    }

    override fun appendStuffList(stuffList: List<com.dranotra.ui.model.MarketStuffModel>) {
        mAdapter.appendStuffList(stuffList)
    }

    override fun errorLoadStuffList() {
        mAdapter.error()
    }

    override fun emptyLoadStuffList() {
        mAdapter.empty()
    }

    override fun setStuffList(stuffList: List<com.dranotra.ui.model.MarketStuffModel>) {
        mAdapter.setStuffList(stuffList)
    }

    override fun saveStuff(stuffId: String) {
        // onEvent below also handles WISH_STUFF, so a posted wish can also update this grid
        // through the bus.
        val event = com.dranotra.ui.fragment.HomeFragment.WishEvent(stuffId, true)
        bus.post(com.dranotra.event.SsUiEvent(com.dranotra.event.EventUiType.WISH_STUFF, event))
    }

    override fun unSaveStuff(stuffId: String) {
        val event = com.dranotra.ui.fragment.HomeFragment.WishEvent(stuffId, false)
        bus.post(com.dranotra.event.SsUiEvent(com.dranotra.event.EventUiType.WISH_STUFF, event))
    }

    override fun sessionInvalidRequest() {
        startActivityForResult(com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest().buildIntent(context),
                REQUEST_CODE_LOGIN)
    }

    @com.squareup.otto.Subscribe
    fun onEvent(event: com.dranotra.event.SsUiEvent) {
        when (event.type) {
            com.dranotra.event.EventUiType.WISH_STUFF -> {
                // Events flagged as errors are skipped, leaving the grid's wish state unchanged.
                if (!event.errorEntity) {
                    val wishEvent = event.message as com.dranotra.ui.fragment.HomeFragment.WishEvent
                    updateStuff(wishEvent.stuffId, wishEvent.iswished())
                }
            }

            com.dranotra.event.EventUiType.SCROLL_TO_TOP -> recyclerViewMarket.smoothScrollToPosition(0)
        }
    }

    private fun setupPageName() {
        // Any page name other than the two known ones gets the app name as title.
        if (mPageName == EXTRA_FOLLOWING_PAGE) {
            setTitle(R.string.following)
        } else if (mPageName == EXTRA_RELATED_ITEMS_PAGE) {
            setTitle(R.string.related_items)
        } else {
            setTitle(R.string.app_name)
        }
    }

    private fun updateStuff(stuffId: String, isSaved: Boolean) {
        if (isSaved) {
            mAdapter.wishStuff(stuffId, true)
        } else {
            mAdapter.wishStuff(stuffId, false)
        }
    }

    private fun initAdapter(ctx: Context) {
        mAdapter = com.dranotra.adapter.VerticalStuffListAdapter(ctx)
        // Toggles go to the presenter, which answers through saveStuff or unSaveStuff.
        mAdapter.wishToggleListener = { stuffId, isWished -> mPresenter.onSaveButtonClick(stuffId, isWished) }
        // The first component of the clicked model is the item id; the request code lets
        // onActivityResult copy back its wish state.
        mAdapter.stuffClickListener = { (stuffId) ->
            navigateTo(com.dranotra.ui.request.fragment.StuffDetailFragmentRequest(stuffId), REQUEST_CODE_UPDATE_STUFF)
        }

        // The adapter learns the column count first so its span lookup can size each position
        // against two columns.
        mAdapter.setSpanCount(GRID_SPAN_COUNT)
        mGridLayoutManager.spanSizeLookup = mAdapter.spanSizeLookup

        mVerticalStuffScrollListener.setIgnoreItemCount(IGNORE_ITEM_COUNT)
        recyclerViewMarket.addOnScrollListener(mVerticalStuffScrollListener)
        recyclerViewMarket.addItemDecoration(com.dranotra.ui.widget.recyclerview.MarketMarginDecoration(ctx, R.dimen.grid_market_stuff_space))
        recyclerViewMarket.layoutManager = mGridLayoutManager
        // With no animator, wish and list changes are drawn without item animations.
        recyclerViewMarket.itemAnimator = null
        recyclerViewMarket.adapter = mAdapter
    }


    companion object {

        private const val GRID_SPAN_COUNT = 2
        private const val IGNORE_ITEM_COUNT = 1

        private const val REQUEST_CODE_UPDATE_STUFF = 2
        private const val REQUEST_CODE_LOGIN = 3

        /**
         * Keys for the fragment arguments; the first two are also the page values that
         * setupPageName checks for.
         */
        val EXTRA_FOLLOWING_PAGE = ":extra-following-page"
        val EXTRA_RELATED_ITEMS_PAGE = ":extra-related-items-page"
        val EXTRA_PAGE = ":extra-page"
        val EXTRA_STUFF_ID = ":extra-stuff-id"
    }
}
