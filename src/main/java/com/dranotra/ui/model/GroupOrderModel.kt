/*
 * Groups several orders paid together and derives checkout totals and status display values from
 * its order list. Each total is recomputed on every access by summing a per-order field, with
 * missing values counted as zero. Shipping address and payment method come from the first order
 * only. The status constants in the companion object drive the cancel flags and the choice of
 * status text and background. @Parcel with @ParcelConstructor lets Parceler rebuild an instance
 * through the primary constructor.
 */
package com.dranotra.ui.model

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.text.TextUtils
import com.dranotra.R
import com.dranotra.data.entity.cart.CampaignCodeDTO
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.util.DateUtil
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class GroupOrderModel @ParcelConstructor constructor(
        val id: String,
        val refId: String,
        val paymentDate: Long?,
        val createdDate: Long,
        val confirmDate: Long?,
        val receipt: ReceiptModel?,
        val userId: String?,
        val orders: List<OrderModel>,
        val groupOrderTransactionStatus: String?,
        val updatedDate: Long?,
        val campaignCode: CampaignCodeDTO?,
        val promotion: PromotionModel?
) {
    /**
     * Sums each order's campaign-code discount, with a null discount adding 0; for example,
     * discounts 10, null and 5 give 15.0.
     */
    val totalDiscountCampaignCode: Double
        get() {
            var total = 0.0

            orders.forEach { orderModel ->
                total += orderModel.discountCampaignCode?.toDouble() ?: 0.0
            }

            return total
        }

    val totalDiscountRedeemedPoint: Double
        get() {
            var total = 0.0

            orders.forEach { orderModel ->
                total += orderModel.discountRedeemedPoint?.toDouble() ?: 0.0
            }

            return total
        }

    /**
     * Integer sum of earned points; null points add 0, and an empty orders list yields 0.
     */
    val totalEarnedPoint: Int
        get() {
            var total = 0

            orders.forEach { orderModel ->
                total += orderModel.earnedPoint ?: 0
            }

            return total
        }

    val totalPrice: Double
        get() {
            var total = 0.0
            orders.forEach { orderModel -> total += orderModel.netPrice }
            return total
        }

    val totalShippingCost: Double
        get() {
            var total = 0.0
            // An order with no logistic, or a logistic with no fee, adds no shipping cost.
            orders.forEach { orderModel -> total += orderModel.logistic?.fee ?: 0.0 }
            return total
        }

    val totalOrderPrice: Double
        get() {
            var total = 0.0
            // Sums each order's getStuffTotalPrice(), kept apart from totalPrice, which sums
            // netPrice.
            orders.forEach { orderModel -> total += orderModel.getStuffTotalPrice() }
            return total
        }

    /**
     * Taken from the first order only; it is null when there are no orders or the first order has
     * no customer.
     */
    val shippingAddress: ShippingModel?
        get() = if (orders.isNotEmpty()) orders[0].customer?.shipping else null

    val paymentMethod: PaymentMethod?
        get() = if (orders.isNotEmpty()) orders[0].paymentMethodType else null

    // Code of the first order that carries a non-blank campaign code
    val codeName: String
        get() {
            val orderModel = orders.firstOrNull {
                !it.campaignCode?.code.isNullOrBlank()
            }
            return orderModel?.campaignCode?.code ?: ""
        }

    // Discount of the first order that carries a non-blank campaign code
    val codeDiscount: Double
        get() {
            val orderModel = orders.firstOrNull {
                !it.campaignCode?.code.isNullOrBlank()
            }
            // Returns that single order's discount, not a sum; it is 0.0 when no order has a code
            // or that order's discount is null.
            return orderModel?.discountCampaignCode?.toDouble() ?: 0.0
        }

    /**
     * True for any status other than cancelled, including a null status.
     */
    val isAbleToCancel: Boolean
        get() = groupOrderTransactionStatus != GROUP_ORDER_CANCELLED

    val isGroupOrderCancel: Boolean
        get() = TextUtils.equals(GROUP_ORDER_CANCELLED, groupOrderTransactionStatus)

    /**
     * Returns null instead of a formatted string when updatedDate is absent.
     */
    fun getUpdatedDate(format: String): String? = updatedDate?.let {
        DateUtil.convertTimeStampToString(it, format)
    }


    @get:StringRes
    val groupOrderStatusText: Int
        get() = when {
            groupOrderTransactionStatus == GROUP_ORDER_PAID -> R.string.group_order_status_paid
            groupOrderTransactionStatus == GROUP_ORDER_CANCELLED -> R.string.group_order_status_cancel
            groupOrderTransactionStatus == GROUP_ORDER_PENDING -> R.string.group_order_status_pending
            receipt != null -> R.string.order_status_customer_unpaid_receipt
            else -> R.string.group_order_status_waiting_payment
        }

    @get:DrawableRes
    val groupOrderStatusBackgroundRes: Int
        get() = when {
            // Unpaid and pending show red and paid shows orange; cancelled, null or any other
            // status falls through to gray.
            groupOrderTransactionStatus == GROUP_ORDER_UNPAID || groupOrderTransactionStatus == GROUP_ORDER_PENDING -> R.drawable.img_order_status_red
            groupOrderTransactionStatus == GROUP_ORDER_PAID -> R.drawable.img_order_status_orange
            else -> R.drawable.img_order_status_gray
        }


    companion object {
        @JvmField val GROUP_ORDER_CANCELLED = "cancelled"
        @JvmField val GROUP_ORDER_UNPAID = "unpaid"
        @JvmField val GROUP_ORDER_PENDING = "pending"
        @JvmField val GROUP_ORDER_PAID = "paid"
    }
}
