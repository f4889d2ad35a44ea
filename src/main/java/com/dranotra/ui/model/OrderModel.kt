/*
 * Holds one order as shown in the UI and turns its raw orderStatus and paymentMethod strings into
 * display choices. Totals come from summing the line items and adding the logistic fee. Status
 * checks compare orderStatus against the companion constants by exact string equality. The text,
 * background and color getters each map a status to an Android resource id, and some of them also
 * depend on the viewer's role or on whether a receipt is attached. The Parcelable wrapper in the
 * same package calls the constructor with its arguments in this exact parameter order.
 */
package com.dranotra.ui.model

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.text.TextUtils

import com.dranotra.R
import com.dranotra.data.entity.cart.CampaignCodeDTO
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.util.DateUtil

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Parceler builds instances through this constructor rather than by setting fields. Adding,
 * removing or reordering a parameter therefore needs matching changes to the write and read order
 * in OrderModel$$Parcelable. That wrapper also looks up these property names by string.
 */
@Parcel
data class OrderModel @ParcelConstructor constructor(val id: String,
                                                     val orderId: String,
                                                     val seller: CartUserModel?,
                                                     val customer: CartUserModel?,
                                                     val logistic: LogisticModel?,
                                                     val stuffList: List<OrderStuffModel>,
                                                     val netQuantity: Int,
                                                     val netPrice: Double,

                                                     // Payment method
                                                     val paymentMethod: String,

                                                     // Unpaid, Paid, Order Shipped
                                                     val orderStatus: String,

                                                     val createdDate: Long,
                                                     val paymentDate: Long?,

                                                     val remark: String?,

                                                     // receipt model.
                                                     // Non-null if customer upload a receipt
                                                     val receipt: ReceiptModel?,

                                                     // Field of campaign code
                                                     val campaignCode: CampaignCodeDTO?,
                                                     val redeemedPoint: Int?,
                                                     val earnedPoint: Int?,
                                                     val discountCampaignCode: Float?,
                                                     val discountRedeemedPoint: Float?,

                                                     val updatedDate: Long?,

                                                     val promotion: PromotionModel?

) {

    // Null when stuffList is empty, so callers must handle an order with no line items.
    val firstStuff: OrderStuffModel?
        get() {
            if (stuffList != null && !stuffList.isEmpty()) {
                return stuffList[0]
            }

            return null
        }

    // Sums totalPriceEachCart over every line item, and an empty list gives 0.0. For example,
    // items of 10.5 and 4.5 give 15.0, and getSubTotalBeforeDisCount then adds a logistic fee of
    // 2.0 for 17.0, or adds nothing when logistic is null. netPrice is not consulted by either
    // method.
    fun getStuffTotalPrice(): Double {
        var totalPrice = 0.0
        for (item in stuffList) {
            totalPrice += item.totalPriceEachCart
        }
        return totalPrice
    }

    // additional fee + total price
    fun getSubTotalBeforeDisCount(): Double = getStuffTotalPrice() + (logistic?.fee ?: 0.0)

    // TextUtils.equals compares exactly and is case-sensitive, so a status of "Paid" matches none
    // of these checks.
    val isOrderUnpaid: Boolean
        get() = TextUtils.equals(UNPAID, orderStatus)

    val isOrderPaid: Boolean
        get() = TextUtils.equals(PAID, orderStatus)

    val isOrderShipped: Boolean
        get() = TextUtils.equals(ORDER_SHIPPED, orderStatus)

    val isCustomerReceiveItem: Boolean
        get() = TextUtils.equals(CUSTOMER_RECEIVE_ITEM, orderStatus)

    val isOrderCancel: Boolean
        get() = TextUtils.equals(ORDER_CANCEL, orderStatus)

    val isPaidToSeller: Boolean
        get() = TextUtils.equals(ADMIN_PAY_TO_SELLER, orderStatus)

    // True for every status outside the five listed, including unknown strings, PENDING,
    // order_refund_request and seller_refund_reject. For example, order_refund_request allows a
    // cancel while seller_refund_accept does not.
    val isAbleToCancel: Boolean
        get() = orderStatus != REFUND_SUCCESS &&
                orderStatus != SELLER_REFUND_ACCEPT &&
                orderStatus != CUSTOMER_RECEIVE_ITEM &&
                orderStatus != ADMIN_PAY_TO_SELLER &&
                orderStatus != ORDER_CANCEL

    // Any string other than the three companion payment constants, including one with different
    // casing, yields null.
    val paymentMethodType: PaymentMethod?
        get() = if (paymentMethod == PAYMENT_BY_CASH_TRANSFER) {
            PaymentMethod.CASH
        } else if (paymentMethod == PAYMENT_BY_CREDIT_CARD) {
            PaymentMethod.CARD
        } else if (paymentMethod == PAYMENT_BY_INTERNET_BANKING) {
            PaymentMethod.INTERNET_BANKING
        } else null

    // Prefixes orderId with a hash, so "A123" becomes "#A123".
    val displayOrderId: String
        get() = String.format("#%s", orderId)

    // The format string is passed to DateUtil unchanged.
    fun getCreatedDate(format: String): String = DateUtil.convertTimeStampToString(createdDate, format)

    // Returns null when updatedDate is null, and DateUtil is called only for a present timestamp.
    fun getUpdatedDate(format: String): String? = updatedDate?.let { DateUtil.convertTimeStampToString(it, format) }

    // An unpaid order shows the receipt variant only to the customer, and only when a receipt
    // exists. For admin_pay_to_seller, the customer sees the same text as customer_receive_item.
    // Statuses with no branch, such as PENDING, CUSTOMER_IN_PROGRESS or unknown strings, fall
    // through to the admin review text.
    @StringRes
    fun getOrderStatusText(isSeller: Boolean): Int {
        if (orderStatus == UNPAID) {
            return if (receipt != null && !isSeller) {
                R.string.order_status_customer_unpaid_receipt
            } else R.string.order_status_customer_unpaid

        } else if (orderStatus == PAID) {
            return if (isSeller) {
                R.string.order_status_seller_paid
            } else R.string.order_status_customer_paid

        } else if (orderStatus == ORDER_SHIPPED) {
            return if (isSeller) {
                R.string.order_status_seller_shipped
            } else R.string.order_status_customer_shipped

        } else if (orderStatus == CUSTOMER_RECEIVE_ITEM) {
            return if (isSeller) {
                R.string.order_status_seller_item_receive
            } else R.string.order_status_customer_item_receive
        } else if (orderStatus == ORDER_CANCEL) {
            return R.string.order_status_cancel
        } else if (orderStatus == ORDER_REFUND_REQUEST) {
            return R.string.order_status_refund_request
        } else if (orderStatus == SELLER_REFUND_ACCEPT) {
            return R.string.order_status_refund_approved
        } else if (orderStatus == SELLER_REFUND_REJECT) {
            return R.string.order_status_refund_reject
        } else if (orderStatus == REFUND_SUCCESS) {
            return R.string.order_status_refund_success
        } else if (orderStatus == ADMIN_PAY_TO_SELLER) {
            return if (isSeller) {
                R.string.order_status_admin_paid_to_seller
            } else R.string.order_status_customer_item_receive
        } else if (orderStatus == ADMIN_REFUND_IN_REVIEW) {
            return R.string.order_status_admin_refund_review

        }

        return R.string.order_status_admin_review
    }

    // Sorts statuses into four backgrounds: red for unpaid, orange for paid, shipped and the
    // refund steps in progress, and green for refunded, received or paid-to-seller. Everything
    // else is gray, including ORDER_CANCEL, PENDING and CUSTOMER_IN_PROGRESS.
    @DrawableRes
    fun getOrderStatusBackgroudRes(): Int {
        if (orderStatus == UNPAID) {
            return R.drawable.img_order_status_red

        } else if (orderStatus == PAID
                || orderStatus == ORDER_SHIPPED
                || orderStatus == ORDER_REFUND_REQUEST
                || orderStatus == SELLER_REFUND_ACCEPT
                || orderStatus == SELLER_REFUND_REJECT
                || orderStatus == ADMIN_REFUND_IN_REVIEW) {
            return R.drawable.img_order_status_orange

        } else if (orderStatus == REFUND_SUCCESS
                || orderStatus == CUSTOMER_RECEIVE_ITEM
                || orderStatus == ADMIN_PAY_TO_SELLER) {
            return R.drawable.img_order_status_green
        }

        return R.drawable.img_order_status_gray
    }

    // The result depends only on orderStatus and receipt. An unpaid order with a receipt is blue,
    // while other unpaid orders and the listed statuses are red. All remaining statuses, such as
    // CUSTOMER_RECEIVE_ITEM, ADMIN_PAY_TO_SELLER and PENDING, are green.
    @ColorRes
    fun getOrderStatusTextColor(isSeller: Boolean): Int {
        if (orderStatus == UNPAID) {
            return if (receipt != null) {
                R.color.blue
            } else R.color.dranotra_red

        } else if (orderStatus == PAID
                || orderStatus == ORDER_CANCEL
                || orderStatus == ORDER_SHIPPED
                || orderStatus == ORDER_REFUND_REQUEST
                || orderStatus == SELLER_REFUND_ACCEPT
                || orderStatus == SELLER_REFUND_REJECT
                || orderStatus == ADMIN_REFUND_IN_REVIEW
                || orderStatus == REFUND_SUCCESS) {
            return R.color.dranotra_red
        }

        return R.color.green
    }

    // @JvmField exposes each value to Java as a static field. The strings must match exactly what
    // orderStatus holds, because every comparison above is exact.
    companion object {
        @JvmField val UNPAID = "unpaid"
        @JvmField val PAID = "paid"
        @JvmField val PENDING = "pending"
        @JvmField val ORDER_SHIPPED = "order_shipped"
        @JvmField val CUSTOMER_IN_PROGRESS = "customer_in_progress"
        @JvmField val CUSTOMER_RECEIVE_ITEM = "customer_receive_item"
        @JvmField val REFUND_SUCCESS = "refund_success"

        @JvmField val ORDER_CANCEL = "order_cancel"
        @JvmField val ORDER_REFUND_REQUEST = "order_refund_request"
        @JvmField val SELLER_REFUND_ACCEPT = "seller_refund_accept"
        @JvmField val SELLER_REFUND_REJECT = "seller_refund_reject"

        @JvmField val ADMIN_PAY_TO_SELLER = "admin_pay_to_seller"
        @JvmField val ADMIN_REFUND_IN_REVIEW = "admin_refund_in_review"

        /**
         * These are compared only by paymentMethodType.
         */
        @JvmField val PAYMENT_BY_CASH_TRANSFER = "cash_transfer"
        @JvmField val PAYMENT_BY_CREDIT_CARD = "credit_card"
        @JvmField val PAYMENT_BY_INTERNET_BANKING = "internet_banking"
    }
}
