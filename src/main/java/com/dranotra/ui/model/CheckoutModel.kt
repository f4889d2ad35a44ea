/*
 * Holds the buyer's checkout selections and recomputes the order totals from them on every read.
 * The cart subtotal feeds both the campaign-code validity check and the campaign discount.
 * totalDiscount combines that discount with the point discount. totalPrice subtracts totalDiscount
 * from the subtotal and then adds the logistic fees. The class is annotated for Parceler so it can
 * be passed between Android components.
 */
package com.dranotra.ui.model

import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CheckoutModel @ParcelConstructor constructor(
        var selectedCartSummaryList: List<CartSummaryModel>,
        var selectedShippingAddress: ShippingModel? = null,
        var point: PointModel? = null,
        var isUsePoint: Boolean = false,
        var campaignCode: CheckoutCampaignCodeDTO? = null,
        var paymentMethod: PaymentMethod = PaymentMethod.CASH,
        var creditCardDetail: CardModel? = null) {

    val cartSummaryTotalPrice: Double
        get() = selectedCartSummaryList
                .fold(0.0) { total, cartSummary -> total + cartSummary.totalPrice }

    /**
     * The campaign discount counts only while campaignCodeInCondition holds for the current
     * subtotal, and a null code or a null discount amount gives 0.0.
     */
    val discountCampaignCode: Double
        get() = if (campaignCodeInCondition) campaignCode?.calculateDiscountAmount(cartSummaryTotalPrice)?.toDouble()
                ?: 0.0 else 0.0

    val discountPoint: Double
        get() {
            return point?.discount ?: 0.0
        }

    val totalEarnedPoint: Int
        get() = selectedCartSummaryList
                .fold(0) { total, cartSummary -> total + cartSummary.totalEarnedPoint }

    /**
     * The point discount is added only when isUsePoint is true, so a loaded point contributes
     * nothing while isUsePoint is false.
     */
    val totalDiscount: Double
        get() = discountCampaignCode + if (isUsePoint) discountPoint else 0.0

    val totalLogisticFee: Double
        get() = selectedCartSummaryList
                .fold(0.0) { total, cartSummary -> total + cartSummary.logisticFee }

    // Discounts never bring the price below zero; logistic fees are added afterwards.
    val totalPrice: Double
        get() {
            // Example: with a subtotal of 100.0, a discount of 120.0 and fees of 30.0, the
            // difference of -20.0 becomes 0.0 and the result is 30.0.
            return ((cartSummaryTotalPrice - totalDiscount).takeIf { it >= 0.0 } ?: 0.0) + totalLogisticFee
        }

    val totalQuantity: Int
        get() = selectedCartSummaryList
                .fold(0) { total, cartSummary -> total + cartSummary.totalQuantity }


    /**
     * This is false when no campaign code is set, which also zeroes discountCampaignCode.
     */
    val campaignCodeInCondition: Boolean
        get() = campaignCode?.validPrice(cartSummaryTotalPrice) ?: false
}
