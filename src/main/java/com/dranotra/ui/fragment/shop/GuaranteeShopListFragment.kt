/*
 * Shows two shop lists inside a scroll view: a grid of the latest shops and a vertical list of
 * shops grouped by character. onViewReady sets up both adapters and asks the presenter for the
 * latest shops and for character batch 0. Each further batch is requested when the scroll view
 * reaches the bottom. The presenter reports results through addLatestShopListAdapter and
 * addShopListByCharacterAdapter, and signals the end of a batch through onCompleteLoadMore.
 * mLoadMore and mLoadCounter pass between the bottom listener and that callback, so only one batch
 * request is in flight at a time.
 */
package com.dranotra.ui.fragment.shop

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dranotra.R
import com.dranotra.adapter.base.MultipleStateGridLayoutManager
import com.dranotra.data.DataManager
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.shop.adapter.GuaranteeShopListAdapter
import com.dranotra.ui.fragment.shop.adapter.GuaranteeShopListByCharAdapter
import com.dranotra.ui.fragment.shop.presenter.GuaranteeShopListPresenter
import com.dranotra.ui.fragment.shop.presenter.GuaranteeShopListPresenterImpl
import com.dranotra.ui.fragment.shop.view.GuaranteeShopListView
import com.dranotra.ui.widget.recyclerview.MarginDecoration
import kotlinx.android.synthetic.main.fragment_guarantee_shop_list.*

class GuaranteeShopListFragment : BaseKotlinFragment(), GuaranteeShopListView {

    // This is the batch index passed to getLoadCharList. It starts at 0, which is the batch
    // onViewReady loads, and each completed batch increases it by one.
    private var mLoadCounter = 0

    // This gates bottom-reached events. It starts false, so scrolling does nothing until the first
    // onCompleteLoadMore sets it true.
    private var mLoadMore = false

    private lateinit var mLatestShopAdapter: GuaranteeShopListAdapter

    private lateinit var mShopByCharacterAdapter: GuaranteeShopListByCharAdapter

    private lateinit var mPresenter : GuaranteeShopListPresenter<out GuaranteeShopListView>

    override fun onViewReady(savedInstanceState: Bundle?) {
        mPresenter = GuaranteeShopListPresenterImpl(this, DataManager.getInstance(context))

        initLatestShopAdapter()
        initShopByCharacterAdapter()

        mPresenter.loadLatestShopList()
        // Batch 0 matches the starting value of mLoadCounter.
        mPresenter.loadShopListByCharacter(mPresenter.getLoadCharList(0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        scrollView.setOnBottomReachedListener {
            if (mLoadMore){
                // The gate closes before the request starts, so repeated bottom events during a
                // load cannot start the same batch twice.
                mLoadMore = false
                var charList = mPresenter.getLoadCharList(mLoadCounter)
                // An empty list ends paging: mLoadMore stays false, so later bottom events do
                // nothing.
                if (charList.isNotEmpty()) {
                    showLoadMore(true)
                    mPresenter.loadShopListByCharacter(charList)
                }
            }
        }
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_guarantee_shop_list
    }

    private fun initLatestShopAdapter(){
        mLatestShopAdapter = GuaranteeShopListAdapter()
        recyclerViewLatestShop.layoutManager = MultipleStateGridLayoutManager(context, 3)
        recyclerViewLatestShop.setHasFixedSize(true)
        recyclerViewLatestShop.addItemDecoration(MarginDecoration(context, R.dimen.margin_small))
        recyclerViewLatestShop.isNestedScrollingEnabled = false
        recyclerViewLatestShop.adapter = mLatestShopAdapter
    }

    private fun initShopByCharacterAdapter(){
        // The adapter is built from the presenter's ALL_CHAR_LIST. Shops then arrive one character
        // at a time through add(key, list).
        mShopByCharacterAdapter = GuaranteeShopListByCharAdapter(GuaranteeShopListPresenterImpl.ALL_CHAR_LIST)
        recyclerViewShopByChar.layoutManager = LinearLayoutManager(context)
        recyclerViewShopByChar.setHasFixedSize(true)
        recyclerViewShopByChar.isNestedScrollingEnabled = false
        recyclerViewShopByChar.adapter = mShopByCharacterAdapter
    }

    override fun addLatestShopListAdapter(shopList: List<GuaranteeShopDTO>) {
        mLatestShopAdapter.addAll(shopList)
    }

    override fun addShopListByCharacterAdapter(key: Char, shopList: List<GuaranteeShopDTO>) {
        mShopByCharacterAdapter.add(key, shopList)
    }

    override fun onCompleteLoadMore() {
        // For example, after batch 0 finishes the counter becomes 1, and the next bottom event
        // requests batch 1.
        mLoadCounter++
        mLoadMore = true
        showLoadMore(false)
    }

    private fun showLoadMore(loadmore: Boolean){
        // GONE also removes the bar's space from the layout, not just its drawing.
        progressBarLoadMore.visibility =
                if (loadmore) View.VISIBLE else View.GONE
    }

}
