/*
 * Builds the order detail screen as an ordered list of Epoxy rows, either for a group order with
 * its nested orders or for a single order. Each setter first clears the list, then appends rows in
 * a fixed order. It passes on whatever click callbacks the listener fields hold at that moment, so
 * listeners must be set before the data. One additional-info model instance is kept and reused
 * across calls, which lets setListAftership change its checkpoint later and refresh only that row.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.FooterContactCompanyModel_
import com.dranotra.adapter.epoxymodel.OrderCustomerChatModel_
import com.dranotra.adapter.epoxymodel.OrderDetailAdditionalModel_
import com.dranotra.adapter.epoxymodel.OrderDetailItemModel_
import com.dranotra.adapter.epoxymodel.OrderEarnedPointModel_
import com.dranotra.adapter.epoxymodel.OrderNoteModel_
import com.dranotra.adapter.epoxymodel.OrderStatusModel_
import com.dranotra.adapter.epoxymodel.OrderSummaryPriceModel_
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel

class OrderDetailEpoxyAdapter: BaseEpoxyAdapter() {

    /**
     * Kept as one long-lived instance, unlike the other rows, which are created fresh on each
     * call. This lets setListAftership change the same object that is already in the list. Because
     * it is reused, values set by an earlier setter call stay on it unless the next call sets them
     * again.
     */
    private val mOrderDetailAdditionalModel = OrderDetailAdditionalModel_()

    /**
     * removeAllModels empties the whole list, so calling either setter again replaces the rows
     * instead of appending to them.
     */
    override fun clearItemList() {
        removeAllModels()
    }

    /**
     * Adds five fixed rows plus one item row per nested order. For 3 orders that is status,
     * additional info, earned points, summary, three item rows and the footer, 8 rows in all. Here
     * isSeller only reaches the summary and item rows.
     */
    fun setGroupOrderModel(groupOrderModel: GroupOrderModel, isSeller: Boolean) {
        clearItemList()

        addModel(
            OrderStatusModel_()
                .lastUpdate(groupOrderModel.getUpdatedDate("dd/MM/yyyy"))
                .orderStatusBackground(groupOrderModel.groupOrderStatusBackgroundRes)
                .orderStatusRes(groupOrderModel.groupOrderStatusText)
        )

        // isOrderUnpaid is always true in the group view rather than read from the model.
        addModel(
            mOrderDetailAdditionalModel
                .shippingAddress(groupOrderModel.shippingAddress)
                .paymentMethod(groupOrderModel.paymentMethod)
                .isOrderUnpaid(true)
                .isOrderCancel(groupOrderModel.isGroupOrderCancel)
        )

        addModel(
            OrderEarnedPointModel_()
                .totalEarnedPoint(groupOrderModel.totalEarnedPoint)
        )

        addModel(
            OrderSummaryPriceModel_()
                .isSeller(isSeller)
                .refId(groupOrderModel.refId)
                .orderTotalPrice(groupOrderModel.totalOrderPrice)
                .shippingCost(groupOrderModel.totalShippingCost)
                .codeDiscount(groupOrderModel.codeDiscount)
                .codeName(groupOrderModel.codeName)
                .pointDiscount(groupOrderModel.totalDiscountRedeemedPoint)
                .customerPaid(groupOrderModel.totalPrice)
        )

        // Item rows follow the order of groupOrderModel.orders. An empty list leaves only the
        // status, info, points, summary and footer rows.
        for (orderItem in groupOrderModel.orders) {

            addModel(
                OrderDetailItemModel_()
                    .orderModel(orderItem)
                    .isContactEnable(true)
                    .isSeller(isSeller)
                    .isHasShadow(true)
                    .shouldShowRemark(true)
                    .shouldShowSubTotal(true)
                    .shouldShowLogistic(true)
                    .shouldShowOrderItemPrice(true)
                    .onClickStuffListener(onClickStuffListener)
                    .onClickContactShopListener(onClickContactShopListener)
                    .onClickShopHeaderDetailListener(onClickShopHeaderListener))

        }

        // The footer shows the cancel button only when the group can be cancelled, and its click
        // goes to onClickCancelOrderListener.
        addModel(
            FooterContactCompanyModel_()
                .refId(groupOrderModel.refId)
                .shouldShowCancelOrderButton(groupOrderModel.isAbleToCancel)
                .onClickCancelOrderListener(onClickCancelOrderListener))
    }

    /**
     * The row set depends on isSeller. A buyer gets status, info, earned points, summary, item and
     * footer (6 rows). A seller gets no earned points row but gets customer chat and note rows
     * after the summary (7 rows).
     */
    fun setOrderModel(orderModel: OrderModel, isSeller: Boolean) {
        clearItemList()
        addModel(
            OrderStatusModel_()
                .lastUpdate(orderModel.getUpdatedDate("dd/MM/yyyy"))
                .orderStatusBackground(orderModel.getOrderStatusBackgroudRes())
                .orderStatusRes(orderModel.getOrderStatusText(isSeller))
        )

        // Values read through customer?. and logistic?. are passed on as null when those objects
        // are absent.
        addModel(
            mOrderDetailAdditionalModel
                .isSeller(isSeller)
                .customerName(orderModel.customer?.name)
                .trackingNumber(orderModel.logistic?.trackingNumber)
                .shippingAddress(orderModel.customer?.shipping)
                .paymentMethod(orderModel.paymentMethodType)
                .orderStatus(orderModel.orderStatus)
                .customerId(orderModel.customer?.id)
                .isOrderUnpaid(orderModel.isOrderUnpaid)
                .isOrderCancel(orderModel.isOrderCancel)
                .orderModel(orderModel)
                .onClickCheckStatus(onClickCheckStatusListener)
        )

        // Earned points are shown only on the buyer's view.
        if (!isSeller) {
            addModel(
                OrderEarnedPointModel_()
                    .totalEarnedPoint(orderModel.earnedPoint)
            )
        }

        // Both discounts are converted to Double here and stay null when the order has no value
        // for them.
        addModel(
            OrderSummaryPriceModel_()
                .isSeller(isSeller)
                .refId(orderModel.orderId)
                .orderTotalPrice(orderModel.getStuffTotalPrice())
                .shippingCost(orderModel.logistic?.fee)
                .codeDiscount(orderModel.discountCampaignCode?.toDouble())
                .pointDiscount(orderModel.discountRedeemedPoint?.toDouble())
                .customerPaid(orderModel.netPrice)
                .codeName(orderModel.campaignCode?.code)
        )

        if (isSeller) {
            addModel(
                OrderCustomerChatModel_()
                    .customerName(orderModel.customer?.name)
                    .customerId(orderModel.customer?.id)
                    .onClickChatListener(onClickChatListener)
                    .onClickCustomerNameListener(onClickCustomerNameListener)
            )

            addModel(
                OrderNoteModel_()
                    .remark(orderModel.remark)
            )
        }

        // The item row's own cancel button is turned off, so cancelling goes through the footer
        // row, which gets the same listener.
        addModel(
            OrderDetailItemModel_()
                .orderModel(orderModel)
                .isContactEnable(true)
                .isSeller(isSeller)
                .isHasShadow(true)
                .shouldShowRemark(true)
                .shouldShowSubTotal(true)
                .shouldShowLogistic(true)
                .shouldShowOrderItemPrice(true)
                .shouldShowCancelOrderButton(false)
                .onClickStuffListener(onClickStuffListener)
                .onClickContactShopListener(onClickContactShopListener)
                .onClickShopHeaderDetailListener(onClickShopHeaderListener)
                .onClickCancelOrderListener(onClickCancelOrderListener))

        addModel(
            FooterContactCompanyModel_()
                .refId(orderModel.orderId)
                .orderModel(orderModel)
                .isSeller(isSeller)
                .shouldShowCancelOrderButton(orderModel.isAbleToCancel)
                .onClickCancelOrderListener(onClickCancelOrderListener))
    }

    /**
     * Only the last checkpoint in the list is shown. An empty list changes nothing and triggers no
     * refresh. The update reaches the screen through notifyModelChanged on the shared info model.
     */
    fun setListAftership(checkpoints: List<CheckPointsModel>) {
        if (checkpoints.isNotEmpty()) {
            mOrderDetailAdditionalModel.checkpoint(checkpoints.last())
            notifyModelChanged(mOrderDetailAdditionalModel)
        }
    }

    /**
     * Every listener field below is read when a setter builds its rows. A listener assigned after
     * setOrderModel or setGroupOrderModel does not reach rows already built, and a still-null
     * field is passed on as null.
     */
    private var onClickCancelOrderListener: ((orderId: String) -> Unit)? = null
    fun setOnClickCancelOrderListener(listener: (orderId: String) -> Unit) {
        onClickCancelOrderListener = listener
    }

    private var onClickContactShopListener: ((orderId: String) -> Unit)? = null
    fun setOnClickContactListener(listener: (orderId: String) -> Unit) {
        onClickContactShopListener = listener
    }

    private var onClickShopHeaderListener: ((refId: String) -> Unit)? = null
    fun setOnClickShopHeaderListener(listener: (refId: String) -> Unit) {
        onClickShopHeaderListener = listener
    }

    private var onClickStuffListener: ((productId: String) -> Unit)? = null
    fun setOnClickStuffListener(listener: (productId: String) -> Unit) {
        onClickStuffListener = listener
    }

    /**
     * Used only by the seller's customer chat row in setOrderModel.
     */
    private var onClickChatListener: ((userId: String) -> Unit)? = null
    fun setOnClickChatListener(listener: (userId: String) -> Unit) {
        onClickChatListener = listener
    }

    private var onClickCustomerNameListener: ((userId: String) -> Unit)? = null
    fun setOnClickCustomerNameListener(listener: (userId: String) -> Unit) {
        onClickCustomerNameListener = listener
    }

    /**
     * Passed only to the info row in setOrderModel; the group view leaves it unset.
     */
    private var onClickCheckStatusListener: ((url: String) -> Unit)? = null
    fun setOnClickCheckStatusListener(listener: (url: String) -> Unit) {
        onClickCheckStatusListener = listener
    }
}
