/*
 * Builds an Epoxy list of purchase item rows from one order, adding one row per entry in its stuff
 * list. Every row gets the order's status text and colour for the buyer or seller side, plus the
 * shared click id and listeners. These values are read when setModel runs, so callers must set
 * them before calling it.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.PurchaseItemModel_
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.widget.OrderItemView

class PurchaseItemEpoxyAdapter : BaseEpoxyAdapter() {
    var itemClickId: String? = null
    /**
     * When set, this type is used for every row instead of the one derived from the order status.
     */
    var orderItemViewType: OrderItemView.Type? = null

    override fun clearItemList() {
        removeAllModels()
    }

    fun setModel(orderModel: OrderModel, isSeller: Boolean) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        clearItemList()

        orderModel.stuffList.forEach { orderStuff ->
            addModel(
                PurchaseItemModel_()
                    .orderStuffModel(orderStuff)
                    .statusColor(orderModel.getOrderStatusTextColor(isSeller))
                    .listType(orderItemViewType ?: getOrderItemViewType(orderModel))
                    .orderStatusRes(orderModel.getOrderStatusText(isSeller))
                    .itemClickId(itemClickId)
                    .onClickStuffListener(onClickStuffListener)
                    .onClickItemListener(onClickItemListener)
            )
        }
    }

    /**
     * The current value is handed to each model in setModel, so a listener set afterwards does not
     * reach rows already built.
     */
    private var onClickItemListener: ((String) -> Unit)? = null
    fun setOnClickItemListener(listener: (String) -> Unit) {
        onClickItemListener = listener
    }

    private var onClickStuffListener: ((String) -> Unit)? = null
    fun setOnClickStuffListener(listener: (String) -> Unit) {
        onClickStuffListener = listener
    }

    // Unpaid and pending orders show the price, all others show the status
    private fun getOrderItemViewType(order: OrderModel) = when (order.orderStatus) {
        OrderModel.UNPAID, OrderModel.PENDING -> OrderItemView.Type.PRICE
        else -> OrderItemView.Type.STATUS
    }
}
