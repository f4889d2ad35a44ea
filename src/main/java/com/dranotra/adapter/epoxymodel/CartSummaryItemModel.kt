/*
 * Epoxy model for one cart line in the cart summary. It hands the CartModel to a CartItemView,
 * forwards item clicks with the stuff id, forwards quantity changes from the item's stepper and
 * drives a selection checkbox. Every listener is set in bind and removed in unbind, so a recycled
 * row stops reporting to this model.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.widget.CartItemView
import com.dranotra.ui.widget.NumberStepper

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_cart_summary_item)
abstract class CartSummaryItemModel : EpoxyModelWithHolder<CartSummaryItemModel.ViewHolder>() {
  @EpoxyAttribute
  @JvmField
  protected var cart: CartModel? = null
  @EpoxyAttribute
  @JvmField
  protected var onClickListener: ((String?) -> Unit)? = null
  @EpoxyAttribute
  @JvmField
  protected var isSelected: Boolean = false
  @EpoxyAttribute
  @JvmField
  protected var onCheckedChangeListener: ((isChecked: Boolean, model: CartSummaryItemModel?) -> Unit)? = null
  @EpoxyAttribute()
  @JvmField
  protected var onQuantityChangedListener: ((cart: CartModel, newQuantity: Int, callback: NumberStepper.NumberStepperListener) -> Unit)? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)

    val cart = this.cart ?: return

    holder.cartItemView.setCartModel(cart)
    holder.cartItemView.setOnItemClickListener(View.OnClickListener {
      val stuff = cart.stuff

      // If stuff is null, the click listener is still called, with a null id.
      onClickListener?.invoke(stuff?.id)
    })
    holder.cartItemView.setOnNumberChangedListener { newNumber, callback ->
      if (newNumber != null) {
        onQuantityChangedListener?.invoke(cart, newNumber, callback)
      }
    }


    // Detaching first stops the isChecked write below from triggering a listener left by an
    // earlier bind.
    holder.checkboxSelectedItem.setOnCheckedChangeListener(null)
    holder.checkboxSelectedItem.isChecked = this.isSelected
    holder.checkboxSelectedItem.setOnCheckedChangeListener { buttonView, isChecked ->
      this.isSelected = isChecked

      // isSelected is written before the listener is notified, so a later bind of this model
      // restores the tapped state. The listener receives the model itself, not the CartModel.
      onCheckedChangeListener?.invoke(isChecked, this) }

  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)
    holder.cartItemView.setOnItemClickListener(null)
    holder.cartItemView.setOnNumberChangedListener(null)
    holder.checkboxSelectedItem.setOnCheckedChangeListener(null)
  }

  inner class ViewHolder : BaseEpoxyHolder() {
    @BindView(R.id.checkboxSelectedItem)
    lateinit var checkboxSelectedItem: CheckBox

    @BindView(R.id.cartItemView)
    lateinit var cartItemView: CartItemView

    @BindView(R.id.textViewStuffOriginalPrice)
    lateinit var textViewStuffOriginalPrice: TextView
  }
}
