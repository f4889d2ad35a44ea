/*
 * Maps a purchase-history tab, held as the Int state, to the order status strings to fetch for it.
 * Parceler can rebuild it through its one-argument constructor. State 0 selects group-order
 * statuses from GroupOrderModel, while states 1 and 2 select single-order statuses from
 * OrderModel.
 */
package com.dranotra.ui.viewmodel

import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
class PurchaseHistoryViewModel @ParcelConstructor constructor(var state: Int) {

    companion object {
        /**
         * Tab indexes 0 to 2, and DEFAULT_STATE opens a new history on the waiting tab.
         */
        val HISTORY_WAITING = 0
        val HISTORY_SHIPPING = 1
        val HISTORY_COMPLETED = 2
        val DEFAULT_STATE = HISTORY_WAITING

        val WAITING_STATUS_LIST = listOf(
                GroupOrderModel.GROUP_ORDER_UNPAID
                , GroupOrderModel.GROUP_ORDER_PENDING
        )

        val SHIPPING_STATUS_LIST = listOf(
                OrderModel.PAID
                , OrderModel.ORDER_SHIPPED
                , OrderModel.ORDER_REFUND_REQUEST
                , OrderModel.SELLER_REFUND_ACCEPT
                , OrderModel.SELLER_REFUND_REJECT
                , OrderModel.ADMIN_REFUND_IN_REVIEW
        )

        val COMPLETED_STATUS_LIST = listOf(
                OrderModel.CUSTOMER_RECEIVE_ITEM
                , OrderModel.ORDER_CANCEL
                , OrderModel.REFUND_SUCCESS
                , OrderModel.ADMIN_PAY_TO_SELLER
        )
    }

    fun getFetchingStatus(): List<String> {
        // Any value outside 0..2 falls back to the waiting list, so state 7 fetches the unpaid and
        // pending group-order statuses.
        return when (state) {
            HISTORY_WAITING -> WAITING_STATUS_LIST
            HISTORY_SHIPPING -> SHIPPING_STATUS_LIST
            HISTORY_COMPLETED -> COMPLETED_STATUS_LIST
            else -> WAITING_STATUS_LIST
        }
    }

    fun isShippingState() = (state == HISTORY_SHIPPING)
}
