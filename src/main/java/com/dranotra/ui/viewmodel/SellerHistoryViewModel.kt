/*
 * Maps a seller-history tab, held as the Int state, to the OrderModel status strings to fetch, and
 * Parceler can rebuild it through its constructor. Compared with the purchase history it has four
 * tabs: paid orders get their own tab, apart from shipped and refund ones.
 */
package com.dranotra.ui.viewmodel

import com.dranotra.ui.model.OrderModel

import kotlin.jvm.JvmField

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
class SellerHistoryViewModel @ParcelConstructor constructor(var state: Int) {

    companion object {
        const val HISTORY_WAITING = 0
        const val HISTORY_SHIPPING = 1
        const val HISTORY_CONFIRMED = 2
        const val HISTORY_COMPLETED = 3
        const val DEFAULT_STATE = HISTORY_WAITING

        @JvmField
        val WAITING_STATUS_LIST = listOf(OrderModel.UNPAID)

        @JvmField
        val SHIPPING_STATUS_LIST = listOf(OrderModel.PAID)

        @JvmField
        val CONFIRMED_STATUS_LIST = listOf(
                OrderModel.ORDER_SHIPPED
                , OrderModel.ORDER_REFUND_REQUEST
                , OrderModel.SELLER_REFUND_ACCEPT
                , OrderModel.SELLER_REFUND_REJECT
                , OrderModel.ADMIN_REFUND_IN_REVIEW)

        @JvmField
        val COMPLETED_STATUS_LIST = listOf(
                OrderModel.CUSTOMER_RECEIVE_ITEM
                , OrderModel.ORDER_CANCEL
                , OrderModel.REFUND_SUCCESS
                , OrderModel.ADMIN_PAY_TO_SELLER
        )
    }

    fun getFetchingStatus(): List<String> {
        // Values outside 0..3 fall back to the unpaid list, so state -1 fetches only
        // OrderModel.UNPAID orders.
        return when (state) {
            HISTORY_WAITING -> WAITING_STATUS_LIST
            HISTORY_SHIPPING -> SHIPPING_STATUS_LIST
            HISTORY_CONFIRMED -> CONFIRMED_STATUS_LIST
            HISTORY_COMPLETED -> COMPLETED_STATUS_LIST
            else -> WAITING_STATUS_LIST
        }
    }
}
