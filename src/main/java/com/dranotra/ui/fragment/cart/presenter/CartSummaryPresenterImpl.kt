/*
 * Drives the cart summary screen: cart lists arrive from the data manager through Rx observers,
 * are shown on the view, and seed a CheckoutModel holding the selection, usable point, point
 * toggle and campaign code. That model and the last non-empty cart list are the shared state, and
 * the selection, point and code handlers change the model and then push it back to the view.
 * Usable points are requested again after each cart load and after each campaign code change,
 * because the request carries the selected cart ids and the model's code. Both pieces of state go
 * into the saved-instance bundle, so a recreated screen restores them instead of refetching.
 */
package com.dranotra.ui.fragment.cart.presenter

import android.os.Bundle
import com.dranotra.analytic.Analytics
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.data.manager.deleteCart
import com.dranotra.data.manager.listCartSummary
import com.dranotra.data.manager.getUsablePoint
import com.dranotra.data.manager.updateCartQuantity
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.cart.view.CartSummaryView
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.PointModel
import com.dranotra.ui.model.mapper.CartDataMapper
import com.dranotra.ui.widget.NumberStepper
import org.parceler.Parcels

class CartSummaryPresenterImpl(view: CartSummaryView,
                               private val mDataManager: DataManager, private val mAnalytics: Analytics, private val mCartDataMapper: CartDataMapper) : BasePresenterImpl<CartSummaryView>(view), CartSummaryPresenter<CartSummaryView> {

    /**
     * Null until a non-empty cart list loads or is restored; most actions skip their work while it
     * is null, and clickCheckout reports an empty selection instead.
     */
    private var mCheckoutModel: CheckoutModel? = null
    /**
     * The last non-empty cart list from the server, used by the mapper in onCartStateChange and
     * saved with the instance state; cleared when the cart comes back empty.
     */
    private var mSavedCartSummaryList: List<CartSummaryModel>? = null

    // ---------------------------------------------------------------------------------------------
    // Private Interface
    // ---------------------------------------------------------------------------------------------
    private fun displayCartSummaryList(cartSummaryList: List<CartSummaryModel>) {
        // Each non-empty result replaces the CheckoutModel with a fresh one, so every reload,
        // including the one after a delete, discards the previous model and its selection.
        if (cartSummaryList.isNotEmpty()) {
            mSavedCartSummaryList = cartSummaryList
            mCheckoutModel = CheckoutModel(listOf())
            getView()?.updateDiscountSelector(mCheckoutModel!!)
            getView()?.displayShoppingCart(cartSummaryList)

            // Requests points for the new model; if its selection yields no cart ids, no request
            // is sent and the point is cleared.
            getUsablePoint()
        } else {
            mSavedCartSummaryList = null
            mCheckoutModel = null
            getView()?.errorCartEmpty()
        }
    }

    private fun displayUsablePoint(point: PointModel?) {
        // A point result that arrives after the model was reset to null is dropped.
        mCheckoutModel?.let {
            it.point = point

            getView()?.updateDiscountSelector(it)
            getView()?.displayTransactionPrice(it)
        }
    }

    // ======================================================================================================
    // implements CartSummaryPresenter<CartSummaryView>
    // ======================================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        mAnalytics.viewCart()

        // A null bundle means a fresh screen, so the cart is fetched; otherwise the saved list and
        // model are restored and redrawn without a network call.
        if (savedInstanceState == null) {
            listCartSummary()
        } else {
            // Restore Saved Cart Summary List
            mSavedCartSummaryList = Parcels.unwrap(savedInstanceState.getParcelable(SAVED_CART_SUMMARY))
            getView()?.displayShoppingCart(mSavedCartSummaryList)

            // Restore Saved Checkout Model
            mCheckoutModel = Parcels.unwrap(savedInstanceState.getParcelable(SAVED_CHECKOUT_MODEL))
            // The view is redrawn from the model only when the restored model is non-null.
            mCheckoutModel?.let {
                getView()?.displayCartListFromInstance(it)
                getView()?.updateDiscountSelector(it)
                getView()?.displayTransactionPrice(it)
                getView()?.isSelectCart(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Saved under the same keys that onCreate reads back.
        outState?.putParcelable(SAVED_CART_SUMMARY, Parcels.wrap(mSavedCartSummaryList))
        outState?.putParcelable(SAVED_CHECKOUT_MODEL, Parcels.wrap(mCheckoutModel))
    }

    override fun listCartSummary() {
        // Results go through CartObserver to displayCartSummaryList.
        addDisposable(mDataManager.listCartSummary().subscribeWith(CartObserver()))
    }

    override fun getUsablePoint() {
        mCheckoutModel?.let {
            // Example: selected summaries holding carts with ids [1, 2] and [3] flatten to [1, 2,
            // 3].
            val productIdList = it.selectedCartSummaryList
                    .flatMap { it.cartList }
                    .map { it.id }
            // An empty id list clears the point locally instead of calling the server.
            if (productIdList.isEmpty()) {
                displayUsablePoint(null)
            } else {
                // The request includes the model's discountCampaignCode, so changing the code
                // needs a fresh lookup.
                addDisposable(mDataManager.getUsablePoint(productIdList.toMutableList(), it.discountCampaignCode).subscribeWith(GetUsablePointObserver()))
            }
        }
    }

    override fun deleteCart() {
        mCheckoutModel?.let {
            // Deletes every cart in the selected summaries; DeleteCartObserver extends
            // CartObserver, so the returned list reloads the screen through
            // displayCartSummaryList.
            addDisposable(mDataManager.deleteCart(
                    it.selectedCartSummaryList
                            .flatMap { it.cartList.map { it.id } })
                    .subscribeWith(DeleteCartObserver()))
        }
    }

    override fun clickCheckout() {
        // With no model at all, because the cart is empty or not loaded yet, the elvis branch
        // reports an empty selection.
        mCheckoutModel?.let {
            // validateCheckoutModel shows its own error message, so a failed check just stops
            // here.
            if (validateCheckoutModel(it)) {
                mAnalytics.beginCheckout(it.totalQuantity, it.totalPrice)
                getView()?.navigateToCheckout(it)
            }
        } ?: kotlin.run { getView()?.errorSelectedCartEmpty() }
    }

    override fun useCampaignCode() {
        // The model is passed even when null.
        getView()?.displayCampaignCodeDialog(mCheckoutModel)
    }

    override fun onCartStateChange(selectedCartModelList: List<CartModel>) {
        // The mapper builds the selected summaries from the selected cart models and the saved
        // server list.
        val selectedCartSummaryList = mCartDataMapper.toSelectedCartSummaryList(selectedCartModelList, mSavedCartSummaryList)
        mCheckoutModel?.selectedCartSummaryList = selectedCartSummaryList
        mCheckoutModel?.let { checkoutModel ->
            if (!checkoutModel.campaignCodeInCondition) {
                checkoutModel.campaignCode = null
            }

            getView()?.displayTransactionPrice(checkoutModel)
            getView()?.isSelectCart(checkoutModel)
        }
    }

    override fun onPointToggle(checked: Boolean) {
        // Only the flag changes; no new point request is made, and prices are redrawn from the
        // current model.
        mCheckoutModel?.isUsePoint = checked
        mCheckoutModel?.let { checkoutModel ->
            getView()?.updateDiscountSelector(checkoutModel)
            getView()?.displayTransactionPrice(checkoutModel)
            getView()?.scrollToBottom()
        }
    }

    override fun onChangeQuantity(cart: CartModel, quantity: Int, callback: NumberStepper.NumberStepperListener?) {
        // The stepper callback is passed along so the observer can report success or failure back
        // to the widget.
        addDisposable(mDataManager.updateCartQuantity(cart.id, quantity).subscribeWith(UpdateCartQuantityObserver(callback = callback)))
    }

    override fun onCampaignCodeValid(campaignCode: CheckoutCampaignCodeDTO?) {
        mCheckoutModel?.campaignCode = campaignCode
        mCheckoutModel?.let { checkoutModel ->
            getView()?.updateDiscountSelector(checkoutModel)
            getView()?.displayTransactionPrice(checkoutModel)
            getView()?.scrollToBottom()

            // Points are fetched again now that the model holds the new code.
            getUsablePoint()
        }
    }

    override fun onCancelCampaignCode() {
        mCheckoutModel?.campaignCode = null
        mCheckoutModel?.let { checkoutModel ->
            getView()?.updateDiscountSelector(checkoutModel)
            getView()?.displayTransactionPrice(checkoutModel)
            getView()?.scrollToBottom()

            // Same refresh as onCampaignCodeValid, with the code cleared.
            getUsablePoint()
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Observers
    // ---------------------------------------------------------------------------------------------
    private open inner class CartObserver : DefaultObserver<List<CartSummaryModel>>() {
        /**
         * Open so that DeleteCartObserver can reuse this onNext and replace only the error
         * message.
         */
        override fun onNext(cartSummaryList: List<CartSummaryModel>) {
            displayCartSummaryList(cartSummaryList)
        }

        /**
         * A failed load leaves the saved list and the model unchanged.
         */
        override fun onError(e: Throwable) {
            getView()?.errorLoadCartSummary()
        }
    }

    private inner class DeleteCartObserver : CartObserver() {
        override fun onError(e: Throwable) {
            getView()?.errorDeleteCart()
        }
    }

    private inner class GetUsablePointObserver : DefaultObserver<PointModel>() {
        override fun onNext(point: PointModel) {
            displayUsablePoint(point)
        }

        override fun onError(e: Throwable) {
            // A failed point lookup is shown the same way as having no usable point.
            displayUsablePoint(null)
        }
    }

    private inner class UpdateCartQuantityObserver(private val callback: NumberStepper.NumberStepperListener?) : DefaultObserver<CartModel?>() {
        override fun onNext(cart: CartModel?) {
            // A null cart fails the stepper without an error message; only a thrown error also
            // calls errorUpdateCartQuantitySummary.
            if (cart == null) {
                callback?.onChangedFail()
            } else {
                getView()?.displayUpdateCart(cart)
                callback?.onChangedSuccess()
            }
        }

        override fun onError(e: Throwable) {
            getView()?.errorUpdateCartQuantitySummary()
            callback?.onChangedFail()
        }
    }

    // Utilities ===================================================================================

    private fun validateCheckoutModel(checkoutModel: CheckoutModel): Boolean {
        val selectedCartSummaryList = checkoutModel.selectedCartSummaryList
        if (selectedCartSummaryList.isEmpty()) {
            getView()?.errorSelectedCartEmpty()
            return false
        }
        // Checks run in order and stop at the first failure: an item with quantity 2 and
        // availableQuantity 0 is reported as out of stock, even though 0 < 2 would also match the
        // next check.
        val isOutOfStock = selectedCartSummaryList.any { cartSummary -> cartSummary.cartList.any { it.availableQuantity == 0 } }
        if (isOutOfStock) {
            getView()?.errorSelectedCartOutOfStock()
            return false
        }
        // Example: quantity 3 with availableQuantity 2 fails here.
        val isUnavailableQuantity = selectedCartSummaryList.any { cartSummary -> cartSummary.cartList.any { it.availableQuantity < it.quantity } }
        if (isUnavailableQuantity) {
            getView()?.errorSelectedCartUnavailableQuantity()
            return false
        }
        return true
    }

    companion object {
        /**
         * Prefix for the bundle keys below, so they stay apart from other entries in the same
         * bundle.
         */
        private val TAG = "CartSummaryPresenterImpl"
        private val SAVED_CART_SUMMARY = TAG + ":saved-cart-summary"
        private val SAVED_CHECKOUT_MODEL = TAG + ":saved-checkout-model"
    }

}
