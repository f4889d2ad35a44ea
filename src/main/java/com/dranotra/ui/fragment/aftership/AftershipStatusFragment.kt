/*
 * Shows an order's tracking checkpoints in a pull-to-refresh list, with the loading logic handed
 * to a presenter. onViewReady reads the order id from the arguments, builds the adapter and then
 * the presenter. The presenter answers through setOrderModel and setListAftership, and it stops
 * the refresh indicator through hideLoading. The adapter must exist before initData runs, because
 * a restored order calls setOrderModel straight away.
 */
package com.dranotra.ui.fragment.aftership

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.dranotra.R
import com.dranotra.adapter.AftershipStatusAdapter
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.aftership.presenter.AftershipStatusPresenter
import com.dranotra.ui.fragment.aftership.presenter.AftershipStatusPresenterImpl
import com.dranotra.ui.fragment.aftership.view.AftershipStatusView
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration
import kotlinx.android.synthetic.main.layout_aftership.*

class AftershipStatusFragment : BaseKotlinFragment(), AftershipStatusView {
    companion object {
        /**
         * Argument key for the order id read in onViewReady.
         */
        val EXTRA_ID = ":extra--id"
    }

    // Stays null when the argument is absent, so pull-to-refresh does nothing and initData only
    // uses restored state.
    private var mId: String? = null
    private lateinit var mAdapter: AftershipStatusAdapter
    private lateinit var mPresenter: AftershipStatusPresenter<out AftershipStatusView>

    override fun getViewContentId(): Int = R.layout.layout_aftership

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        mId = nonEmptyArguments.getString(EXTRA_ID)
        setupPageName()
        // Must precede initData, since a restored order reaches mAdapter synchronously.
        initAdapter(context)
        mPresenter = AftershipStatusPresenterImpl(this, DataManager.getInstance(context))
        mPresenter.initData(savedInstanceState, mId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter and refresh listener before the presenter is told the view is gone.
        recyclerViewAftership.adapter = null
        pullToRefreshAftershipLayout.setOnRefreshListener(null)
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        pullToRefreshAftershipLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refetches the whole order, which in turn reloads the checkpoints.
                mId?.let { mPresenter.loadOrderDetail(it) }
            }
        })
    }

    override fun setListAftership(checkpoints: List<CheckPointsModel>?) {
        // A null list is ignored, so the adapter keeps its previous items.
        checkpoints?.let { mAdapter.setListAftership(it) }
    }

    override fun setOrderModel(orderModel: OrderModel?) {
        orderModel?.let { mAdapter.setTrackingDetail(it) }
    }

    override fun hideLoading() {
        // Called by the presenter after the checkpoints finish, after an order error, or when the
        // order has no tracking id.
        pullToRefreshAftershipLayout.setRefreshComplete()
    }

    private fun setupPageName() {
        setTitle(R.string.tracking_status)
    }

    private fun initAdapter(ctx: Context) {
        mAdapter = AftershipStatusAdapter()
        recyclerViewAftership.layoutManager = LinearLayoutManager(ctx)
        recyclerViewAftership.addItemDecoration(BottomMarginDecoration(context, R.dimen.margin_small, 0))
        recyclerViewAftership.adapter = mAdapter
    }
}
