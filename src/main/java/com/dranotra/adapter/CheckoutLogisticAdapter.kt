/*
 * Builds the shipping step of checkout as an Epoxy model list. A navigator stays at the top, and
 * setCartSummaryList appends these models for each seller: a header, one row per cart item, a
 * logistic selector, a remark input and a footer. The logistic and remark models carry the seller
 * id, so updateLogisticBySellerId and getRemarkBySellerId can find them later by searching models
 * in order. Set the listener properties before calling setCartSummaryList, because each model gets
 * the listener value current at build time.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.CartSummaryFooterModel_
import com.dranotra.adapter.epoxymodel.CheckoutHeaderModel_
import com.dranotra.adapter.epoxymodel.CheckoutItemModel_
import com.dranotra.adapter.epoxymodel.CheckoutLogisticMethodModel_
import com.dranotra.adapter.epoxymodel.CheckoutNavigatorModel_
import com.dranotra.adapter.epoxymodel.CheckoutRemarkInputModel_
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.widget.CheckoutNavigatorView

class CheckoutLogisticAdapter : BaseEpoxyAdapter() {
    private val mNavigatorModel = CheckoutNavigatorModel_().state(CheckoutNavigatorView.CheckoutState.STATE_SHIPPING)

    /**
     * These are read when models are built, so reassigning them afterwards does not reach models
     * already in the list.
     */
    var onClickShopProfileListener: ((String)->Unit)? = null
    var onClickCartItemListener: ((String)->Unit)? = null
    var onSelectLogisticListener: ((sellerId: String, logisticSelected: LogisticMethod, originalList: List<LogisticMethod>)->Unit)? = null

    /**
     * The navigator is added before loading() so that it comes ahead of the loading state and
     * stays in place through clearItemList.
     */
    init {
        addModel(mNavigatorModel)
        loading()
    }

    override fun clearItemList() {
        removeAllAfterModel(mNavigatorModel)
    }

    fun setCartSummaryList(cartSummaryList: List<CartSummaryModel>) {
        if (cartSummaryList.isNotEmpty()) {
            clearItemList()

            cartSummaryList.forEach { cartSummary ->
                val sellerId = cartSummary.seller.id
                addModel(
                    CheckoutHeaderModel_()
                        .seller(cartSummary.seller)
                        .onClickListener(onClickShopProfileListener)
                )

                cartSummary.cartList.forEach { cart ->
                    addModels(
                        CheckoutItemModel_()
                            .cart(cart)
                            .onClickListener(onClickCartItemListener)
                    )
                }

                // This changes the caller's CartSummaryModel: with no selection it defaults to the
                // first enabled method, or stays null when that list is null or empty.
                if (cartSummary.selectedLogistic == null) {
                    cartSummary.selectedLogistic = cartSummary.enabledLogisticList?.firstOrNull()
                }

                addModel(
                    CheckoutLogisticMethodModel_(true)
                        .sellerId(sellerId)
                        .selectedLogistic(cartSummary.selectedLogistic)
                        .selectedLogisticPrice(cartSummary.logisticFee)
                        .enabledLogisticList(cartSummary.enabledLogisticList)
                        .onSelectLogisticListener(onSelectLogisticListener)
                )

                addModel(
                    CheckoutRemarkInputModel_()
                        .sellerId(sellerId)
                        .remark(cartSummary.remark)
                )
                addModel(CartSummaryFooterModel_())
            }
        } else {
            empty()
        }
    }

    /**
     * Only the first selector for the seller is updated, and an unknown seller is ignored; a null
     * cartSummary clears the shown price.
     */
    fun updateLogisticBySellerId(sellerId: String, logistic: LogisticMethod?, cartSummary: CartSummaryModel?) {
        models.firstOrNull {
            it is CheckoutLogisticMethodModel_ && it.sellerId() == sellerId
        }?.let { model ->
            (model as CheckoutLogisticMethodModel_)
                .selectedLogistic(logistic)
                .selectedLogisticPrice(cartSummary?.logisticFee)
            notifyModelChanged(model)
        }
    }

    /**
     * Returns null when no remark input exists for the seller.
     */
    fun getRemarkBySellerId(sellerId: String): String? {
        models.firstOrNull {
            it is CheckoutRemarkInputModel_ && it.sellerId() == sellerId
        }?.let { model ->
            return (model as CheckoutRemarkInputModel_).remark()
        }
        return null
    }
}
