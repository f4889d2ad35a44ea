/*
 * Shows purchase history as a filter tab row kept at the top, followed by either grouped-order
 * rows or single-order rows. init adds the filter row and a loading row. Each setResultList
 * overload clears everything below the filter and fills it again, and each setMoreResultList
 * overload appends for further pages. The click listeners stored by the setters are copied into
 * rows as they are built, so they must be set first. removeOrderItem drops one order row and calls
 * empty() once no order rows remain.
 */
package com.dranotra.adapter

import android.view.View

import com.dranotra.adapter.epoxymodel.GroupPurchaseHistoryItemModel_
import com.dranotra.adapter.epoxymodel.OrderDetailItemModel_
import com.dranotra.adapter.epoxymodel.PurchaseFilterModel_
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.widget.TabToggleView

class PurchaseHistoryParentEpoxyAdapter : BaseEpoxyAdapter() {

    /**
     * The model is created on first access; setTabPosition rebinds it and expects init to have
     * already added it to the list.
     */
    private val mPurchaseFilterModel by lazy { PurchaseFilterModel_() }

    private var onClickShopHeaderListener: ((shopId: String?) -> Unit)? = null
    private var onClickGroupOrderItemListener: ((String) -> Unit)? = null
    private var onClickOrderItemListener: ((String) -> Unit)? = null

    /**
     * Removes every row below the filter, including the loading row that init added.
     */
    override fun clearItemList() {
        removeAllAfterModel(mPurchaseFilterModel)
    }

    fun init(filterList: List<TabToggleView.TabItem>, onTabClickListener: ((View, position: Int) -> Unit)) {
        addModels(
                mPurchaseFilterModel.dataSet(filterList).tabClickListener(onTabClickListener),
                getLoadingModel()
        )
    }

    fun setTabPosition(filterList: List<TabToggleView.TabItem>, tabPosition: Int) {
        mPurchaseFilterModel
                .dataSet(filterList)
                .tabPosition(tabPosition)
        notifyModelChanged(mPurchaseFilterModel)
    }

    fun setResultList(groupOrderList: List<GroupOrderModel>, listener: ((GroupOrderModel?) -> Unit)? = null) {
        clearItemList()
        groupOrderList.forEach { goModel ->
            if (goModel.orders.isNotEmpty()) {
                addModel(GroupPurchaseHistoryItemModel_()
                        .groupOrder(goModel)
                        .onClickUploadReceiptListener(listener)
                        .onClickShopHeaderListener(onClickShopHeaderListener)
                        .onClickItemListener(onClickGroupOrderItemListener)
                )
            }
        }
    }

    /**
     * Order rows built here always show a shadow and the updated date; showLogistic and the
     * receive listener are chosen per call.
     */
    fun setResultList(orderList: List<OrderModel>, showLogistic: Boolean = false, listener: ((String?) -> Unit)? = null) {
        clearItemList()
        orderList.forEach {
            addModel(OrderDetailItemModel_()
                    .orderModel(it)
                    .isHasShadow(true)
                    .shouldShowUpdatedDate(true)
                    .shouldShowLogistic(showLogistic)
                    .onClickItemReceive(listener)
                    .onClickShopHeaderDetailListener(onClickShopHeaderListener)
                    .onClickItemListener(onClickOrderItemListener)
            )
        }
    }

    /**
     * The same rules as the group setResultList apply, but nothing is cleared first, so the rows
     * are added after the existing ones.
     */
    fun setMoreResultList(groupOrderList: List<GroupOrderModel>, listener: ((GroupOrderModel?) -> Unit)? = null) {
        groupOrderList.forEach { goModel ->
            if (goModel.orders.isNotEmpty())
                addModel(GroupPurchaseHistoryItemModel_()
                        .groupOrder(goModel)
                        .onClickUploadReceiptListener(listener)
                        .onClickShopHeaderListener(onClickShopHeaderListener)
                        .onClickItemListener(onClickGroupOrderItemListener)
                )
        }
    }

    /**
     * Appends order rows with the same settings as the order setResultList, without clearing.
     */
    fun setMoreResultList(orderList: List<OrderModel>, showLogistic: Boolean = false, listener: ((String?) -> Unit)? = null) {
        orderList.forEach {
            addModel(OrderDetailItemModel_()
                    .orderModel(it)
                    .isHasShadow(true)
                    .shouldShowUpdatedDate(true)
                    .shouldShowLogistic(showLogistic)
                    .onClickItemReceive(listener)
                    .onClickShopHeaderDetailListener(onClickShopHeaderListener)
                    .onClickItemListener(onClickOrderItemListener)
            )
        }
    }

    fun setOnClickOrderItemListener(listener: (String) -> Unit) {
        onClickOrderItemListener = listener
    }

    fun setOnClickShopHeaderListener(listener: (shopId: String?) -> Unit) {
        onClickShopHeaderListener = listener
    }

    fun setOnClickGroupOrderItemListener(listener: (String) -> Unit) {
        onClickGroupOrderItemListener = listener
    }

    fun removeOrderItem(orderId: String) {
        // Only the first order row whose id matches is removed; when none match, nothing is
        // removed.
        models.find { model ->
            if (model is OrderDetailItemModel_) {
                model.orderModel()?.id == orderId
            } else {
                false
            }
        }?.let {
            removeModel(it)
        }

        // Only order detail rows are counted, so the filter row, any loading row and any group
        // rows do not prevent empty() from being called.
        val itemCount = models.filter {
            it is OrderDetailItemModel_
        }.count()

        if (itemCount == 0) {
            empty()
        }
    }
}
