/*
 * Binds a cart entry onto a CartItemView row. When a cart is set, bind pushes it into the view and
 * wires an item-click handler that reports the entry's stuff id to the supplied callback.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.dranotra.R
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.widget.CartItemView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_item)
abstract class CheckoutItemModel : EpoxyModel<CartItemView>() {

    @JvmField
    @EpoxyAttribute
    protected var cart: CartModel? = null

    @JvmField
    @EpoxyAttribute
    protected var onClickListener: ((String?) -> Unit)? = null

    override fun bind(view: CartItemView) {
        super.bind(view)
        // With no cart set, the view is left untouched, so neither the click handler nor the shown
        // cart data is refreshed.
        cart?.let { cartModel ->
            view.setOnItemClickListener(View.OnClickListener {
                onClickListener?.run {
                    // The id passed here is null when the entry has no stuff.
                    invoke(cartModel.stuff?.id)
                }
            })
            view.setCartModel(cartModel)
        }
    }

    override fun unbind(view: CartItemView) {
        super.unbind(view)
        view.setOnClickListener(null)
    }

}
