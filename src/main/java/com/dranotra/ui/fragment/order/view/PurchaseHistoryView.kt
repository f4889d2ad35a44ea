/*
 * Declares the callbacks a screen implements for a purchase history list: first loads and
 * load-more pages of orders or group orders, a received-item update, and error, empty and
 * refresh-finished states.
 */
package com.dranotra.ui.fragment.order.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel

interface PurchaseHistoryView : BaseView {
    fun onCompleteLoadOrderList(orderList: List<OrderModel>, isShippingState: Boolean)

    fun onCompleteLoadMoreOrderList(orderList: List<OrderModel>, isShippingState: Boolean)

    fun onCompleteLoadGroupOrderList(groupOrderList: List<GroupOrderModel>)

    fun onCompleteLoadMoreGroupOrderList(groupOrderList: List<GroupOrderModel>)

    fun onCompleteUpdateItemReceive(order: OrderModel)

    fun onLoadListError()

    fun onListEmpty()

    fun onRefreshComplete()
}
