/*
 * Binds an OrderCheckoutPriceModel holder to its row: the constructor fills the price view and the
 * cancel button from the inflated layout, and unbind sets both back to null.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.TransactionPriceView;

public final class OrderCheckoutPriceModel$ViewHolder_ViewBinding implements Unbinder {
  private OrderCheckoutPriceModel.ViewHolder target;

  @UiThread
  public OrderCheckoutPriceModel$ViewHolder_ViewBinding(OrderCheckoutPriceModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.orderPriceView = Utils.findRequiredViewAsType(source, R.id.orderPriceView, "field 'orderPriceView'", TransactionPriceView.class);
    // The cancel button is looked up the same way, so a row layout missing either id fails at
    // construction, before the holder is used.
    target.buttonCancelOrder = Utils.findRequiredViewAsType(source, R.id.buttonCancelOrder, "field 'buttonCancelOrder'", Button.class);
  }

  @Override
  public void unbind() {
    OrderCheckoutPriceModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.orderPriceView = null;
    target.buttonCancelOrder = null;
  }
}
