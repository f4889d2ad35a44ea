/*
 * Lays out the checkout confirmation list under a navigator row fixed in the confirm state.
 * setCheckoutModel rebuilds everything below that row: an address and payment block, then for each
 * selected seller a header, its items, the logistic method, an optional remark, a subtotal and a
 * footer, and finally an overall price row.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.CartSummaryFooterModel_
import com.dranotra.adapter.epoxymodel.CheckoutAdditionalModel_
import com.dranotra.adapter.epoxymodel.CheckoutHeaderModel_
import com.dranotra.adapter.epoxymodel.CheckoutItemModel_
import com.dranotra.adapter.epoxymodel.CheckoutLogisticMethodModel_
import com.dranotra.adapter.epoxymodel.CheckoutNavigatorModel_
import com.dranotra.adapter.epoxymodel.CheckoutPriceModel_
import com.dranotra.adapter.epoxymodel.CheckoutRemarkModel_
import com.dranotra.adapter.epoxymodel.CheckoutSubtotalModel_
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.widget.CheckoutNavigatorView

class CheckoutConfirmAdapter : BaseEpoxyAdapter() {

    private val mNavigatorModel = CheckoutNavigatorModel_()
        .state(CheckoutNavigatorView.CheckoutState.STATE_CONFIRM)

    init {
        // The navigator is added before loading() so it stays first; clearItemList removes only
        // the models after it.
        addModel(mNavigatorModel)
        loading()
    }

    override fun clearItemList() {
        removeAllAfterModel(mNavigatorModel)
    }

    fun setCheckoutModel(checkoutModel: CheckoutModel) {
        clearItemList()
        // add Address + Payment Method + Card
        addModel(CheckoutAdditionalModel_()
            .shippingAddress(checkoutModel.selectedShippingAddress)
            .paymentMethod(checkoutModel.paymentMethod)
            .creditCardDetail(checkoutModel.creditCardDetail)

        )

        checkoutModel.selectedCartSummaryList.forEachIndexed { index, cartSummary ->
            // add Seller
            addModel(CheckoutHeaderModel_()
                .seller(cartSummary.seller))
            //add List of CartItem under seller
            cartSummary.cartList.forEach { cart ->
                addModels(CheckoutItemModel_()
                    .cart(cart))
            }
            // add logistic price
            val sellerId = cartSummary.seller.id
            val subTotalPrice = cartSummary.totalPrice
            val logisticPrice = cartSummary.logisticFee
            // The logistic row shows the chosen method and its fee for this seller id.
            addModel(CheckoutLogisticMethodModel_(false)
                .sellerId(sellerId)
                .selectedLogistic(cartSummary.selectedLogistic)
                .selectedLogisticPrice(logisticPrice))
            // add remark
            val remark = cartSummary.remark
            // A null remark adds no row for that seller.
            if (remark != null) {
                addModel(CheckoutRemarkModel_()
                    .remark(remark))
            }
            // add sub total
            val finalSubTotalPrice = subTotalPrice + logisticPrice
            addModel(CheckoutSubtotalModel_()
                .subTotalPrice(finalSubTotalPrice))
            // end seller checkout data
            addModel(CartSummaryFooterModel_())
        }

        // The price row gets the whole checkout model rather than the per-seller subtotals.
        addModel(CheckoutPriceModel_().checkoutModel(checkoutModel))
    }
}
