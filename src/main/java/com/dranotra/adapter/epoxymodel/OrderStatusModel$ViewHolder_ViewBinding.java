/*
 * Binds OrderStatusModel.ViewHolder to its status row: the constructor sets the holder's
 * OrderStatusView from the inflated view, and unbind clears it.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.OrderStatusView;

public final class OrderStatusModel$ViewHolder_ViewBinding implements Unbinder {
  private OrderStatusModel.ViewHolder target;

  @UiThread
  public OrderStatusModel$ViewHolder_ViewBinding(OrderStatusModel.ViewHolder target, View view) {
    this.target = target;
    target.orderStatusView = Utils.findRequiredViewAsType(view, R.id.orderStatusView, "field 'orderStatusView'", OrderStatusView.class);
  }

  @Override
  public void unbind() {
    OrderStatusModel.ViewHolder target = this.target;
    // Guards against a second unbind: target is nulled before the field is cleared, so the next
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.orderStatusView = null;
  }
}
