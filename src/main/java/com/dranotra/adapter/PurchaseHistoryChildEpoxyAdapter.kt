/*
 * Shows a flat list of order detail rows with no fixed header; setModel throws away every row and
 * rebuilds one row per order. The shop-header and item click listeners are kept privately and
 * copied into each row while setModel runs, so their setters must be called before setModel for
 * the rows to receive them.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.OrderDetailItemModel_
import com.dranotra.ui.model.OrderModel

class PurchaseHistoryChildEpoxyAdapter : BaseEpoxyAdapter() {

    private var onClickShopHeaderListener: ((shopId: String?) -> Unit)? = null
    private var onClickItemListener: ((orderId: String) -> Unit)? = null


    override fun clearItemList() {
        removeAllModels()
    }

    /**
     * The listener passed here is wired to each row's receive action, while the stored listeners
     * cover the shop header and item clicks.
     */
    fun setModel(orderList: List<OrderModel>, isSeller: Boolean = false, showLogistic: Boolean = false,
                 listener: ((String?) -> Unit)? = null) {

        clearItemList()
        orderList.forEach {
            addModel(OrderDetailItemModel_()
                    .orderModel(it)
                    .isSeller(isSeller)
                    .shouldShowLogistic(showLogistic)
                    .onClickItemReceive(listener)
                    .onClickShopHeaderDetailListener(onClickShopHeaderListener)
                    .onClickItemListener(onClickItemListener)
            )
        }
    }

    fun setOnClickItemListener(listener: (orderId: String) -> Unit) {
        onClickItemListener = listener
    }

    fun setOnClickShopHeaderListener(listener: (shopId: String?) -> Unit) {
        onClickShopHeaderListener = listener
    }
}
