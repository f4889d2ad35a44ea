/*
 * Binds OrderSummaryPriceModel.ViewHolder to its summary row: the constructor looks up the
 * TransactionPriceView and fails if it is absent or of another type. Unbind then drops it.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.TransactionPriceView;

public final class OrderSummaryPriceModel$ViewHolder_ViewBinding implements Unbinder {
  private OrderSummaryPriceModel.ViewHolder target;

  @UiThread
  public OrderSummaryPriceModel$ViewHolder_ViewBinding(OrderSummaryPriceModel.ViewHolder target, View view) {
    this.target = target;
    target.orderPriceView = Utils.findRequiredViewAsType(view, R.id.orderPriceView, "field 'orderPriceView'", TransactionPriceView.class);
  }

  @Override
  public void unbind() {
    OrderSummaryPriceModel.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.orderPriceView = null;
  }
}
