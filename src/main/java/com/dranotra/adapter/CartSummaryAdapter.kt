/*
 * Builds the cart screen from per-seller summaries: a header row per seller, one item row per cart
 * entry and a footer, with a discount selector appended later. Selection is stored on the header
 * and item models themselves, and every selection path re-reads the models list to keep shop
 * headers consistent with their items. After most changes the adapter reports whether all items
 * are selected and which carts are selected through onCartStateChangeListener, and asks for usable
 * points through onGetUsablePointListener.
 */
package com.dranotra.adapter

import android.widget.CompoundButton
import com.airbnb.epoxy.EpoxyModel
import com.dranotra.adapter.epoxymodel.CartEmptyModel_
import com.dranotra.adapter.epoxymodel.CartSummaryDiscountSelectorModel_
import com.dranotra.adapter.epoxymodel.CartSummaryFooterModel_
import com.dranotra.adapter.epoxymodel.CartSummaryHeaderModel_
import com.dranotra.adapter.epoxymodel.CartSummaryItemModel
import com.dranotra.adapter.epoxymodel.CartSummaryItemModel_
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.CartUserModel
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.widget.NumberStepper

class CartSummaryAdapter : BaseEpoxyAdapter() {
    var onQuantityChangeListener: ((CartModel, Int, NumberStepper.NumberStepperListener) -> Unit)? =
        null
    /**
     * Receives whether every item is selected and the carts currently selected; fired by
     * onCartStateChange.
     */
    var onCartStateChangeListener: ((Boolean, List<CartModel>) -> Unit)? = null
    var onClickShopProfileListener: ((String) -> Unit)? = null
    var onClickCartItemListener: ((String) -> Unit)? = null
    var onClickUseCampaignCodeListener: (() -> Unit)? = null
    var onPointToggleListener: CompoundButton.OnCheckedChangeListener? = null
    var onGetUsablePointListener: (() -> Unit)? = null

    fun setCartSummaryList(cartSummaryList: List<CartSummaryModel>) {
        // An empty list skips the clear here and defers to the base adapter's empty().
        if (cartSummaryList.isNotEmpty()) {
            clearItemList()

            // Destructures each summary into its cart list and seller; rows are added in the order
            // header, items, footer for each seller.
            cartSummaryList.forEach { (cartList, seller) ->
                addModel(
                    CartSummaryHeaderModel_()
                        .onCheckedChangeListener(mSelectAllItemInShopListener)
                        .onClickListener(onClickShopProfileListener)
                        .seller(seller)
                )

                cartList.forEach { cart ->
                    addModels(
                        CartSummaryItemModel_()
                            .onCheckedChangeListener(mSelectItemListener)
                            .onQuantityChangedListener(onQuantityChangeListener)
                            .onClickListener(onClickCartItemListener)
                            .cart(cart)
                    )
                }

                addModel(
                    CartSummaryFooterModel_()
                )
            }
        } else {
            empty()
        }
    }

    fun setDiscountSelectorValue(checkoutModel: CheckoutModel) {
        // A selector that is already present is updated in place and cart state is refreshed;
        // otherwise a new one is appended at the end with the toggle and campaign-code listeners,
        // which the update branch leaves as they are.
        val discountSelectorModel = models.find { it is CartSummaryDiscountSelectorModel_ }
        if (discountSelectorModel != null) {
            (discountSelectorModel as CartSummaryDiscountSelectorModel_)
                .campaignCodeModel(checkoutModel.campaignCode)
                .pointModel(checkoutModel.point)
                .isUsePoint(checkoutModel.isUsePoint)
            notifyModelChanged(discountSelectorModel)
            onCartStateChange()
        } else {
            addModel(
                CartSummaryDiscountSelectorModel_()
                    .campaignCodeModel(checkoutModel.campaignCode)
                    .pointModel(checkoutModel.point)
                    .isUsePoint(checkoutModel.isUsePoint)
                    .onPointToggleListener(onPointToggleListener)
                    .onClickUseCampaignCodeListener(onClickUseCampaignCodeListener)
            )
        }
    }

    fun displayStateFromInstance(checkoutModel: CheckoutModel) {
        // Flattens all selected summaries into cart ids, then marks matching item rows selected;
        // rows not in the list keep their state, and headers are not touched.
        val cartIdList = checkoutModel.selectedCartSummaryList.flatMap { it.cartList.map { cart -> cart.id } }
        models.filterIsInstance<CartSummaryItemModel_>().filter { cartIdList.contains(it.cart()?.id) }.forEach {
            it.isSelected(true)
            notifyModelChanged(it)
        }
        setDiscountSelectorValue(checkoutModel)
    }

    fun updateCartItem(cartModel: CartModel) {
        // Expects a row for this cart id to exist; the row gets the new cart, then the selection
        // totals and usable points are refreshed.
        val cartItemModel = models.find {
            (it is CartSummaryItemModel_) && it.cart()?.id == cartModel.id
        }
        (cartItemModel as CartSummaryItemModel_).cart(cartModel)
        notifyModelChanged(cartItemModel)
        onCartStateChange()
        notifyToGetUsablePoint()
    }

    fun toggleOnlyAvailableItemInCart(isSelected: Boolean) {
        // A shop header is selected only when every item of that shop is available
        models.filterIsInstance<CartSummaryHeaderModel_>().forEach {
            val sellerId = it.seller()?.id
            // A shop with no item rows counts as all available, since all() on an empty list is
            // true; an item with a null cart counts as quantity 0.
            val isAllItemAvailableInShop = models.filter { model ->
                isCartItemWithSellerId(model, sellerId)
            }.all { model ->
                (model as CartSummaryItemModel_).cart()?.availableQuantity ?: 0 > 0
            }
            val isSelectState = isSelected && isAllItemAvailableInShop
            it.isSelected(isSelectState)
            notifyModelChanged(it)
        }
        models.filterIsInstance<CartSummaryItemModel_>().forEach {
            // Example: with isSelected true, an item with availableQuantity 3 is selected, and one
            // with 0 or a null cart is deselected.
            val isSelectState = (isSelected) && (it.cart()?.availableQuantity ?: 0 > 0)
            it.isSelected(isSelectState)
            notifyModelChanged(it)
        }
        onCartStateChange()
        notifyToGetUsablePoint()
    }

    fun toggleSelectAllItemInCart(isSelected: Boolean) {
        // Headers and items get the same flag regardless of stock, unlike
        // toggleOnlyAvailableItemInCart.
        models.filter { it is CartSummaryHeaderModel_ || (it is CartSummaryItemModel_) }.forEach {
            when (it) {
                is CartSummaryHeaderModel_ -> it.isSelected(isSelected)
                is CartSummaryItemModel_ -> {
                    it.isSelected(isSelected)
                }
            }
            notifyModelChanged(it)
        }
        onCartStateChange()
        notifyToGetUsablePoint()
    }

    fun checkSelected(checkoutModel: CheckoutModel): Boolean {
        return checkoutModel.selectedCartSummaryList.size >= 1
    }

    /**
     * Shop header checkbox: applies the flag to every item row of that seller, taking the seller
     * id from the CartUserModel's first component; the header model itself is not updated here.
     */
    private val mSelectAllItemInShopListener: (Boolean, CartUserModel) -> Unit = { isSelected, (sellerId) ->
        val selectedCart = models.filter { isCartItemWithSellerId(it, sellerId) }
        selectedCart.forEach {
            (it as CartSummaryItemModel_).isSelected(isSelected)
            notifyModelChanged(it)
        }
        onCartStateChange()
        notifyToGetUsablePoint()
    }

    private val mSelectItemListener: (Boolean, CartSummaryItemModel) -> Unit = { isSelected, cartModel ->
        if (cartModel is CartSummaryItemModel_) {
            val sellerId = cartModel.cart()?.seller?.id
            // Checking an item marks its shop header only if every item of that shop now reports
            // selected; unchecking any item always clears the header.
            if (isSelected) {
                val allItemInShop = models.filter { isCartItemWithSellerId(it, sellerId) }
                val isAllSelected = allItemInShop.all { (it as CartSummaryItemModel_).isSelected() }
                if (isAllSelected) {
                    toggleSelectShop(sellerId, isSelected = true)
                }
            } else {
                toggleSelectShop(sellerId, isSelected = false)
            }
        }
        onCartStateChange()
        notifyToGetUsablePoint()
    }

    override fun getEmptyModel(): EpoxyModel<*> = CartEmptyModel_()

    override fun clearItemList() {
        // Reports state after clearing, so the listener receives false and an empty list, because
        // isAllSelected needs at least one item.
        removeAllModels()
        onCartStateChange()
    }

    private fun getSelectedCartList() =
        models.filter { it is CartSummaryItemModel_ && it.isSelected() }.map { (it as CartSummaryItemModel_).cart()!! }

    private fun isAllSelected() = models.filterIsInstance<CartSummaryItemModel_>().let { items ->
        items.isNotEmpty() && items.all { it.isSelected() }
    }

    private fun isCartHeaderWithSellerId(cartHeader: EpoxyModel<*>, sellerId: String?) =
        cartHeader is CartSummaryHeaderModel_ && cartHeader.seller()?.id == sellerId

    private fun isCartItemWithSellerId(cartItem: EpoxyModel<*>, sellerId: String?) =
        cartItem is CartSummaryItemModel_ && cartItem.cart()?.seller?.id == sellerId

    private fun toggleSelectShop(sellerId: String?, isSelected: Boolean) {
        models.filter { isCartHeaderWithSellerId(it, sellerId) }.forEach {
            (it as CartSummaryHeaderModel_).isSelected(isSelected)
            notifyModelChanged(it)
        }
    }

    private fun onCartStateChange() {
        onCartStateChangeListener?.invoke(isAllSelected(), getSelectedCartList())
    }

    private fun notifyToGetUsablePoint() {
        onGetUsablePointListener?.invoke()
    }
}
