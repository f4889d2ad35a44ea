/*
 * Shows a user's point balance and paged point history in one list, with pull-to-refresh and
 * endless scrolling. The user id comes from the fragment arguments under EXTRAS_USER_ID. Requests
 * go through PointHistoryPresenterImpl, which calls back into the PointHistoryView methods here.
 * Each callback hands data, or an empty or error state, to PointHistoryAdapter, and tapping a row
 * opens that order's detail.
 */
package com.dranotra.ui.fragment.point

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.dranotra.R
import com.dranotra.adapter.PointHistoryAdapter
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.point.presenter.PointHistoryPresenter
import com.dranotra.ui.fragment.point.presenter.PointHistoryPresenterImpl
import com.dranotra.ui.fragment.point.view.PointHistoryView
import com.dranotra.ui.model.PointHistoryModel
import com.dranotra.ui.request.OrderDetailFragmentRequest
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import kotlinx.android.synthetic.main.fragment_point_history.*
import kotlin.jvm.JvmField

class PointHistoryFragment : BaseKotlinFragment(), PointHistoryView {

    companion object {
        @JvmField val EXTRAS_USER_ID = "extras-user-id"

        /**
         * Passed to the scroll listener's setIgnoreItemCount in setupRecyclerView.
         */
        private const val IGNORE_LOAD_CHECK_ITEM_COUNT = 3
    }

    /**
     * Must stay declared before mPointHistoryScrollListener, because property initializers run in
     * order and the listener takes this same instance, which setupRecyclerView also sets on the
     * list.
     */
    private val mLayoutManager = LinearLayoutManager(context)
    private lateinit var mPresenter: PointHistoryPresenter<PointHistoryView>

    private lateinit var mPointHistoryAdapter: PointHistoryAdapter

    private var mUserId: String? = null

    private val mPointHistoryScrollListener = object : EndlessRecyclerOnScrollListener(mLayoutManager) {
        override fun onLoadMore(page: Int) {
            loadMorePointHistoryList(page)
        }
    }

    override fun getViewContentId(): Int = R.layout.fragment_point_history

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.point_history)

        // Runs first because it creates the lateinit adapter that initialUserPoint and
        // loadUserPoint use.
        setupRecyclerView()
        mPresenter = PointHistoryPresenterImpl(this, DataManager.getInstance(context!!))
        mUserId = nonEmptyArguments.getString(EXTRAS_USER_ID)

        mPointHistoryAdapter.initialUserPoint()
        // Needs mPresenter and mUserId set above; with no user id in the arguments nothing is
        // requested.
        loadUserPoint()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the scroll listener, adapter, layout manager and refresh listener from the
        // views before the presenter is told the view is gone.
        recyclerView.removeOnScrollListener(mPointHistoryScrollListener)
        recyclerView.adapter = null
        recyclerView.layoutManager = null
        pullToRefreshLayout.setOnRefreshListener(null)

        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        pullToRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadUserPoint()
                // Marked complete right after the requests are issued, not when results arrive;
                // progress then shows only through the adapter's loading() call made in
                // loadUserPoint.
                pullToRefreshLayout.setRefreshComplete()
            }
        })
    }

    override fun navigateToOrderDetail(orderId: String) {
        navigateTo(OrderDetailFragmentRequest(orderId, false))
    }

    override fun initialPointHistoryList(itemList: List<PointHistoryModel>) {
        mPointHistoryAdapter.initialPointHistoryList(itemList)
    }

    override fun appendPointHistoryList(itemList: List<PointHistoryModel>) {
        mPointHistoryAdapter.appendPointHistoryList(itemList)
    }

    override fun displayPointHistoryEmpty() {
        mPointHistoryAdapter.empty()
    }

    override fun displayPointHistoryError() {
        mPointHistoryAdapter.error()
    }

    override fun setUserPoint(point: Int) {
        mPointHistoryAdapter.updateUserPoint(point)
    }

    private fun setupRecyclerView() {
        mPointHistoryAdapter = PointHistoryAdapter(context!!)
        mPointHistoryAdapter.itemClickListener = { orderId: String -> navigateToOrderDetail(orderId) }

        mPointHistoryScrollListener.setIgnoreItemCount(IGNORE_LOAD_CHECK_ITEM_COUNT)

        recyclerView.addOnScrollListener(mPointHistoryScrollListener)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mPointHistoryAdapter
    }

    private fun loadUserPoint() {
        // Shows the adapter's loading state, then asks for the balance and the first history page;
        // skipped entirely when no user id was given.
        mUserId?.let {
            mPointHistoryAdapter.loading()
            mPresenter.loadUserPoint(it)
            mPresenter.initialPointHistory()
        }
    }

    private fun loadMorePointHistoryList(page: Int) {
        // Only the page number from the scroll listener is passed; the user id is not.
        mPresenter.loadPointHistory(page)
    }

}
