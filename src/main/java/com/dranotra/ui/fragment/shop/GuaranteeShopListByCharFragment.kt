/*
 * Shows a paged three-column grid of guarantee shops for one character taken from the fragment
 * arguments under CHARACTER. onViewReady reads that value, builds the presenter with it, sets the
 * title and list, then asks for START_PAGE. The presenter passes each page back through
 * addShopListAdapter, which appends it to the grid. Later pages are requested by the
 * endless-scroll listener as the user nears the end.
 */
package com.dranotra.ui.fragment.shop

import android.os.Bundle
import com.dranotra.R
import com.dranotra.adapter.base.MultipleStateGridLayoutManager
import com.dranotra.data.DataManager
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.shop.adapter.GuaranteeShopListAdapter
import com.dranotra.ui.fragment.shop.presenter.GuaranteeShopListByCharPresenterImpl
import com.dranotra.ui.fragment.shop.view.GuaranteeShopListByCharView
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.ui.widget.recyclerview.MarginDecoration
import kotlinx.android.synthetic.main.fragment_guarantee_shop_list_by_char.*

class GuaranteeShopListByCharFragment : BaseKotlinFragment(), GuaranteeShopListByCharView {

    companion object {
        private val START_PAGE = 0
        val CHARACTER = "guaranteeShopListByChar_character"
    }

    private lateinit var mShopListAdapter: GuaranteeShopListAdapter

    private lateinit var mPresenter: GuaranteeShopListByCharPresenterImpl

    private lateinit var charToFetch: String

    override fun onViewReady(savedInstanceState: Bundle?) {
        // A missing CHARACTER value falls back to an empty string, which is still passed to the
        // presenter and used in the title.
        charToFetch = getNonEmptyArguments().getString(CHARACTER) ?: ""

        mPresenter = GuaranteeShopListByCharPresenterImpl(this,
                DataManager.getInstance(context), charToFetch)

        setTitle("Shop List - " + charToFetch.toUpperCase())
        initShopListAdapter()

        // This runs after initShopListAdapter so that the lateinit adapter exists before any page
        // arrives through addShopListAdapter.
        mPresenter.loadShopList(START_PAGE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is notified after the base class tears down the view.
        mPresenter.onDestroyView()
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_guarantee_shop_list_by_char
    }

    private fun initShopListAdapter() {
        val layoutManager = MultipleStateGridLayoutManager(context, 3)
        mShopListAdapter = GuaranteeShopListAdapter()
        recyclerViewShopListByChar.layoutManager = layoutManager
        recyclerViewShopListByChar.setHasFixedSize(true)
        recyclerViewShopListByChar.addItemDecoration(
                MarginDecoration(context, R.dimen.margin_small))
        recyclerViewShopListByChar.isNestedScrollingEnabled = false
        recyclerViewShopListByChar.adapter = mShopListAdapter
        // Page numbers come from the listener and go straight to the presenter. The first page is
        // requested explicitly in onViewReady.
        recyclerViewShopListByChar.addOnScrollListener(object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(currentPage: Int) {
                mPresenter.loadShopList(currentPage)
            }
        })
    }


    override fun addShopListAdapter(shopList: List<GuaranteeShopDTO>) {
        // Pages are appended, so earlier pages stay in the grid as new ones arrive.
        mShopListAdapter.appendAll(shopList)
    }

}
