/*
 * Shows a three-column grid of stuff that matches a search tag taken from the fragment arguments,
 * loading it page by page through a presenter. The presenter calls back into setStuffList,
 * appendStuffList and the empty-view methods. onCreate must run first: it reads the tag, builds
 * the default filter and creates the presenter, which onViewReady then uses for the first load
 * once the adapter and grid are set up. The filter screen returns a FilterModel through
 * onActivityResult, which replaces the current filter, clears the grid and reloads. The options
 * menu and the scroll listener both read that same current filter.
 */
package com.dranotra.ui.fragment.searchbytag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.dranotra.R
import com.dranotra.adapter.StuffGridAdapter
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.searchbytag.presenter.StuffFromTagPresenter
import com.dranotra.ui.fragment.searchbytag.presenter.StuffFromTagPresenterImpl
import com.dranotra.ui.fragment.searchbytag.view.StuffFromTagView
import com.dranotra.ui.fragment.searchfilter.presenter.SearchFilterPresenterImpl
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.request.SearchFilterFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.ui.widget.recyclerview.MarginDecoration
import kotlinx.android.synthetic.main.activity_stuff_from_tag.*
import org.parceler.Parcels

class StuffFromTagFragment : BaseKotlinFragment(), StuffFromTagView {
    private lateinit var mPresenter: StuffFromTagPresenter<out StuffFromTagView>
    /**
     * One manager is shared by the scroll listener and the RecyclerView, so paging reads positions
     * from the same object that lays out the three-column grid.
     */
    private val mGridLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 3) }
    private lateinit var mAdapter: StuffGridAdapter
    /**
     * Null means no filter has come back from the filter screen, or a result arrived without one.
     * This value decides which filter item the menu shows and which arguments paging sends.
     */
    private var mCurrentFilter: FilterModel? = null
    private lateinit var mSearchTag: String
    /**
     * Holds only the tag, empty price and category lists, nulls and false, sorted by recent in
     * descending order. It is used for the first load and whenever no filter is set.
     */
    private var mDefaultFilter: FilterModel? = null

    /**
     * A current filter equal to the default-shaped filter pages with empty lists. With no filter
     * set, paging uses the default filter. Otherwise it passes the filter's own price and
     * mainCategory, which may be null here, unlike in onActivityResultFilter.
     */
    private val onStuffScrollListener = object : EndlessRecyclerOnScrollListener(mGridLayoutManager) {
        override fun onLoadMore(page: Int) {
            if (mCurrentFilter == FilterModel(mSearchTag, emptyList(), emptyList(),
                    null, null, null, null, false, SearchFilterPresenterImpl.SORT_BY_RECENT, SearchFilterPresenterImpl.ORDER_BY_DESC)) {
                mPresenter.loadMoreStuffByFilter(page, mSearchTag, emptyList(), emptyList(), mCurrentFilter)
            } else {
                if (mCurrentFilter == null) {
                    mPresenter.loadMoreStuffByFilter(page, mSearchTag, emptyList(), emptyList(), mDefaultFilter)
                } else {
                    mPresenter.loadMoreStuffByFilter(page, mSearchTag, mCurrentFilter?.price, mCurrentFilter?.mainCategory, mCurrentFilter)
                }
            }
        }
    }

    override fun getViewContentId(): Int {
        return R.layout.activity_stuff_from_tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The tag is read once from the arguments under REQUEST_PARAMS_TAG and stays fixed for the
        // fragment's lifetime; it also becomes the screen title.
        mSearchTag = nonEmptyArguments.getString(REQUEST_PARAMS_TAG)
        mDefaultFilter = FilterModel(mSearchTag, emptyList(), emptyList(),
                null, null, null, null, false, SearchFilterPresenterImpl.SORT_BY_RECENT, SearchFilterPresenterImpl.ORDER_BY_DESC)

        with(SSAnalytics.getInstance(context)) {
            viewSearchResult(mSearchTag)
        }

        mPresenter = StuffFromTagPresenterImpl(this, DataManager.getInstance(context!!))
        // The presenter receives the saved state so it can restore what it wrote in
        // onSaveInstanceState.
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    /**
     * Detaching the shared layout manager lets it be attached again to the RecyclerView of a
     * recreated view, since a LayoutManager can belong to only one RecyclerView at a time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerViewStuffByTag.removeOnScrollListener(onStuffScrollListener)
        recyclerViewStuffByTag.adapter = null
        recyclerViewStuffByTag.layoutManager = null
        mPresenter.onDestroyView()
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(mSearchTag)

        initAdapter()
        initRecyclerView()
        initData()
    }

    override fun onBindEvent() {
        // The listener is added here and removed in onDestroyView, which keeps one registration
        // per view.
        recyclerViewStuffByTag.addOnScrollListener(onStuffScrollListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_FILTER) {
            onActivityResultFilter(resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both items are cached so onPrepareOptionsMenuFilterActive can toggle them;
        // invalidateOptionsMenu in onActivityResultFilter brings the code back here.
        mMenuFilterInActive = menu.findItem(R.id.menu_filter_inactive)
        mMenuFilterActive = menu.findItem(R.id.menu_filter_active)

        onPrepareOptionsMenuFilterActive(mCurrentFilter != null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both items open the same filter screen with the current filter, so the screen can
            // show the choices already made.
            R.id.menu_filter_inactive -> navigateTo(SearchFilterFragmentRequest(mSearchTag, mCurrentFilter), REQUEST_CODE_FILTER)
            R.id.menu_filter_active -> navigateTo(SearchFilterFragmentRequest(mSearchTag, mCurrentFilter), REQUEST_CODE_FILTER)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setStuffList(stuffList: List<StuffModel>?) {
        // A null list leaves the grid unchanged.
        stuffList?.let { mAdapter.setStuffList(it) }
    }

    override fun appendStuffList(stuffList: List<StuffModel>?) {
        stuffList?.let { mAdapter.appendStuff(it) }
    }

    override fun showEmptyView() {
        emptySearchFilter.show()
        recyclerViewStuffByTag.hide()
    }

    override fun hideEmptyView() {
        emptySearchFilter.hide()
        recyclerViewStuffByTag.show()
    }

    private fun initData() {
        mPresenter.loadStuffByFilter(mSearchTag, emptyList(), emptyList(), mDefaultFilter)
    }

    private fun initAdapter() {
        mAdapter = StuffGridAdapter()
        mAdapter.setOnStuffItemClickListener({ stuff: StuffModel ->
            navigateTo(StuffDetailFragmentRequest(stuff.id))
        })
    }

    private fun initRecyclerView() {
        recyclerViewStuffByTag.setHasFixedSize(true)
        recyclerViewStuffByTag.addItemDecoration(MarginDecoration(context, R.dimen.grid_stuff_space))
        recyclerViewStuffByTag.layoutManager = mGridLayoutManager
        recyclerViewStuffByTag.adapter = mAdapter
    }

    private fun onActivityResultFilter(resultCode: Int, data: Intent?) {
        // A cancelled or failed result keeps the current filter, list and paging and leaves the
        // menu as it is.
        if (Activity.RESULT_OK == resultCode) {
            // The list is reloaded from the first page, so paging starts again there.
            onStuffScrollListener.reset()
            // The filter comes back wrapped by Parceler under the FilterModel class name. Missing
            // data or a missing extra yields null.
            val filerModel: FilterModel? = Parcels.unwrap(data?.getParcelableExtra(FilterModel::class.java.name))
            if (filerModel != null) {
                mCurrentFilter = filerModel
                mAdapter.clear()

                // Each branch swaps a null price or mainCategory for an empty list. For example,
                // with price set and mainCategory null, the call is loadStuffByFilter(tag, price,
                // emptyList(), filter).
                if (filerModel.price != null && filerModel.mainCategory != null) {
                    mPresenter.loadStuffByFilter(mSearchTag, filerModel.price, filerModel.mainCategory, filerModel)

                } else if (filerModel.price != null) {
                    mPresenter.loadStuffByFilter(mSearchTag, filerModel.price, emptyList(), filerModel)

                } else if (filerModel.mainCategory != null) {
                    mPresenter.loadStuffByFilter(mSearchTag, emptyList(), filerModel.mainCategory, filerModel)

                } else {
                    mPresenter.loadStuffByFilter(mSearchTag, emptyList(), emptyList(), filerModel)
                }
            }

            // A successful result with no filter clears the filter and reloads with the default,
            // so the menu returns to its inactive item.
            if (filerModel == null) {
                mCurrentFilter = null
                mAdapter.clear()
                mPresenter.loadStuffByFilter(mSearchTag, emptyList(), emptyList(), mDefaultFilter)
            }

            // Rebuilding the menu makes onPrepareOptionsMenu show the active item only when a
            // filter is set.
            activity!!.invalidateOptionsMenu()
        }
    }

    /**
     * Exactly one of the two items is visible. Items that have not yet been found in the menu are
     * skipped.
     */
    private fun onPrepareOptionsMenuFilterActive(isActive: Boolean) {
        mMenuFilterActive?.isVisible = isActive
        mMenuFilterInActive?.isVisible = !isActive
    }

    private var mMenuFilterInActive: MenuItem? = null
    private var mMenuFilterActive: MenuItem? = null

    companion object {
        /**
         * The argument key under which callers pass the search tag.
         */
        const val REQUEST_PARAMS_TAG = "mRequest.params.tag"

        /**
         * The request code matched in onActivityResult for results from the filter screen.
         */
        private val REQUEST_CODE_FILTER = 1
    }
}
