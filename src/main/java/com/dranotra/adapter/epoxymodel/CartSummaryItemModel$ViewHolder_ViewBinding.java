/*
 * Wires a CartSummaryItemModel.ViewHolder to its row views. The constructor finds the item
 * checkbox, the CartItemView and the original-price TextView by id and stores them in the holder.
 * unbind nulls them again, and a binding can be unbound only once.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.CartItemView;

public final class CartSummaryItemModel$ViewHolder_ViewBinding implements Unbinder {
  private CartSummaryItemModel.ViewHolder target;

  @UiThread
  public CartSummaryItemModel$ViewHolder_ViewBinding(CartSummaryItemModel.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the row or its view has another type,
    // so the layout must contain all three views with these types.
    target.checkboxSelectedItem = Utils.findRequiredViewAsType(source, R.id.checkboxSelectedItem, "field 'checkboxSelectedItem'", CheckBox.class);
    target.cartItemView = Utils.findRequiredViewAsType(source, R.id.cartItemView, "field 'cartItemView'", CartItemView.class);
    target.textViewStuffOriginalPrice = Utils.findRequiredViewAsType(source, R.id.textViewStuffOriginalPrice, "field 'textViewStuffOriginalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    CartSummaryItemModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxSelectedItem = null;
    target.cartItemView = null;
    target.textViewStuffOriginalPrice = null;
  }
}
