/*
 * Shows a filter screen for a keyword search where the user picks sort order, category, promotion
 * and price range, then returns the choice to the calling activity. The keyword and a
 * Parceler-wrapped FilterModel arrive as arguments. The presenter supplies the menu lists, and
 * SearchFilterAdapter holds the current selection. Apply builds a new FilterModel, or null when
 * every choice is at its default, and sets it as the RESULT_OK extra. Back compares the adapter's
 * selection with the incoming filter and asks for confirmation when they differ.
 */
package com.dranotra.ui.fragment.searchfilter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.dranotra.R
import com.dranotra.adapter.SearchFilterAdapter
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.searchfilter.presenter.SearchFilterPresenter
import com.dranotra.ui.fragment.searchfilter.presenter.SearchFilterPresenterImpl
import com.dranotra.ui.fragment.searchfilter.view.SearchFilterView
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.PriceRangeModel
import com.dranotra.ui.model.SortModel
import com.dranotra.ui.widget.SSDialog
import com.dranotra.ui.widget.recyclerview.FilterMarginDecoration

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_search_filter.*
import org.parceler.Parcels

class SearchFilterFragment : BaseKotlinFragment(), SearchFilterView {

    /**
     * Used as the screen title and as the first field of each FilterModel built here; the clear
     * action dereferences it with !!, so it must be non-null by then.
     */
    private var mKeyword: String? = null
    /**
     * The filter received from the caller; onBackPressed compares against it, and applyFilter
     * replaces it before returning it.
     */
    private var mFilter: FilterModel? = null
    private lateinit var mPresenter: SearchFilterPresenter<out SearchFilterView>
    private lateinit var mAdapter: SearchFilterAdapter
    /**
     * A pending delayed clear. It is cancelled before each new clear and in onDestroyView, so a
     * queued reset does not run against a destroyed view.
     */
    private var mClearFilterTimer: Timer? = null

    override fun getViewContentId(): Int = R.layout.fragment_search_filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Both values are read under the keys the caller must use: EXTRA_KEYWORD for the keyword
        // and the FilterModel class name for the wrapped filter.
        mKeyword = arguments.getString(EXTRA_KEYWORD)
        val filterParcelable = arguments.getParcelable<Parcelable>(FilterModel::class.java.name)
        mFilter = Parcels.unwrap<FilterModel>(filterParcelable)

        // The presenter must exist before onViewReady, because initFilterData asks it for every
        // menu list.
        mPresenter = SearchFilterPresenterImpl(this, DataManager.getInstance(context), context)
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerViewFilter.adapter = null
        mClearFilterTimer?.cancel()
        mPresenter.onDestroyView()
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        if (mKeyword != null) {
            //Headers top bar
            setTitle(mKeyword!!)
        }

        initAdapter()
        initRecyclerView(context)
        // Order matters here: the adapter is created and attached first, the menu lists are loaded
        // next, and only then is the incoming selection applied to those lists.
        initFilterData()

        if (mFilter != null) {
            mAdapter.setSelectedFilter(mFilter!!)
        }
    }

    private fun initAdapter() {
        mAdapter = SearchFilterAdapter()
    }

    private fun initRecyclerView(ctx: Context) {
        recyclerViewFilter.layoutManager = LinearLayoutManager(ctx)
        recyclerViewFilter.addItemDecoration(FilterMarginDecoration(context, R.dimen.margin_small))
        recyclerViewFilter.adapter = mAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.clear_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_clear_filter) {
            // Cancelling any earlier timer means several taps within CLEAR_FILTER_DELAY produce a
            // single reset.
            mClearFilterTimer?.cancel()
            mClearFilterTimer = Timer()
            mClearFilterTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the reset is posted to the
                    // view's thread before it touches the adapter.
                    recyclerViewFilter.post(object : Runnable {
                        override fun run() {
                            // Clear state of sort by, category & price range
                            val selectedFilter = FilterModel(mKeyword!!, emptyList(), emptyList(),
                                    null, null, null, null, false,
                                    SearchFilterPresenterImpl.SORT_BY_RECENT,
                                    SearchFilterPresenterImpl.ORDER_BY_DESC)
                            // The reset keeps the keyword but sets empty price and category lists,
                            // promotion false, and sort recent/descending, which is the same state
                            // applyFilter treats as "no filter".
                            mAdapter.setSelectedFilter(selectedFilter)
                        }
                    })
                }
            }, CLEAR_FILTER_DELAY)
        }
        // The clear item still falls through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onBindEvent() {
        buttonApply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                applyFilter()
            }
        })
    }

    override fun onBackPressed() {
        // When no filter was passed in, back always finishes without a prompt.
        if (mFilter != null) {
            val sortFilter: SortModel? = mAdapter.getSortFilter()
            val priceFilter: List<PriceRangeModel>? = mAdapter.getPriceRangeFilter()
            // Price ranges are turned into query strings so they can be compared with the stored
            // price list, which holds that form.
            val priceList = priceFilter?.map { it.toQueryString() } ?: emptyList()
            val categoryFilter: List<String>? = mAdapter.getCategoryFilter()
            val promotionFilter = mAdapter.getPromotionFilter()
            val promotionQuery: Boolean = promotionFilter?.isNotEmpty() ?: false

            // A difference in any one field shows the dialog. For example, an incoming sort of
            // SORT_BY_RECENT with a different sort selected in the adapter prompts instead of
            // closing.
            if (mFilter?.sort != sortFilter?.type
                    || mFilter?.order != sortFilter?.order
                    || mFilter?.price != priceList
                    || mFilter?.mainCategory != categoryFilter
                    || mFilter?.containPromotion != promotionQuery) {
                showDialog()
                return
            }
        }
        finishActivity()
    }

    override fun showDialog() {
        SSDialog.Builder(context)
                .setTitle(R.string.dialog_title_warning)
                .setMessage(R.string.dialog_search_filter_message)
                .setPositiveButton(R.string.ok,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, i: Int) {
                                // Only OK closes the screen and discards the unapplied changes;
                                // the cancel button just dismisses the dialog.
                                finishActivity()
                            }
                        })
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .create()
                .show()
    }

    private fun initFilterData() {
        val sortByList = mPresenter.getSortByMenu()
        mAdapter.setSortByList(sortByList, getString(R.string.filter_header_sort_by))
        val categoryList = mPresenter.getCategoryMenu()
        mAdapter.setCategoryList(categoryList, getString(R.string.filter_header_category))
        val promotionList = mPresenter.getPromotionMenu()
        mAdapter.setPromotionList(promotionList, getString(R.string.filter_header_promotion))
        val priceRangeList = mPresenter.getPriceRangeMenu()
        mAdapter.setPriceRangeList(priceRangeList, getString(R.string.filter_header_price_range))
    }

    private fun applyFilter() {
        val sortFilter: SortModel? = mAdapter.getSortFilter()
        val priceFilter: List<PriceRangeModel>? = mAdapter.getPriceRangeFilter()
        val priceList = priceFilter?.map { it.toQueryString() } ?: emptyList()
        val categoryFilter: List<String>? = mAdapter.getCategoryFilter()
        val promotionFilter = mAdapter.getPromotionFilter()
        val promotionQuery: Boolean = promotionFilter?.isNotEmpty() ?: false

        // This condition is the default state: sort recent, no price, no category and no
        // promotion. It yields a null result, so no filter is returned. categoryFilter must be
        // non-null here.
        if (sortFilter?.type == SearchFilterPresenterImpl.SORT_BY_RECENT
                && priceList.isEmpty()
                && categoryFilter!!.isEmpty()
                && !promotionQuery) {
            mFilter = null
        } else if (mKeyword != null) {
            mFilter = FilterModel(mKeyword!!, priceList, categoryFilter,
                    null, null, null, null, promotionQuery,
                    sortFilter?.type,
                    sortFilter?.order)
        }

        val returnIntent = Intent()
        // The result uses the same key that onCreate reads, so the caller can unwrap it the same
        // way.
        returnIntent.putExtra(FilterModel::class.java.name, Parcels.wrap(mFilter))
        setResult(Activity.RESULT_OK, returnIntent)
        finishActivity()
    }

    companion object {
        const val EXTRA_KEYWORD = ":extra-keyword"

        /**
         * Delay in milliseconds before the clear action resets the selection.
         */
        private const val CLEAR_FILTER_DELAY = 400L
    }
}
