/*
 * Wires an OrderDetailPriceModel.ViewHolder to its row through ButterKnife's Unbinder: the
 * constructor fills the holder's price view and cancel button from the inflated layout, and unbind
 * later clears them along with the stored target.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.TransactionPriceView;

public final class OrderDetailPriceModel$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailPriceModel.ViewHolder target;

  @UiThread
  public OrderDetailPriceModel$ViewHolder_ViewBinding(OrderDetailPriceModel.ViewHolder target, View view) {
    this.target = target;
    target.orderPriceView = Utils.findRequiredViewAsType(view, R.id.orderPriceView, "field 'orderPriceView'", TransactionPriceView.class);
    target.buttonCancelOrder = Utils.findRequiredViewAsType(view, R.id.buttonCancelOrder, "field 'buttonCancelOrder'", Button.class);
  }

  @Override
  public void unbind() {
    OrderDetailPriceModel.ViewHolder target = this.target;
    // The target field doubles as a bound flag, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.orderPriceView = null;
    target.buttonCancelOrder = null;
  }
}
