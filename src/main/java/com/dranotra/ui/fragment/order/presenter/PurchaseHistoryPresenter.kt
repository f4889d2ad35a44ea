/*
 * Defines the purchase history presenter contract: paged loading, tab switching, reloading and a
 * receive action for each item.
 */
package com.dranotra.ui.fragment.order.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface PurchaseHistoryPresenter<V : BaseView> : BasePresenter<V> {

    fun loadMoreItem(page: Int)

    fun onClickItemReceive(id: String?)

    fun onTabClick(position: Int)

    fun reloadData()
}
