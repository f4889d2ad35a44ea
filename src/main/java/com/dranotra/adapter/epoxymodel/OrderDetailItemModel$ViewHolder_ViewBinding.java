/*
 * Binds thirteen views of an order-detail item row onto OrderDetailItemModel.ViewHolder's fields
 * and nulls them again in unbind. The row mixes app widgets (LinearLayoutCardView,
 * ShopHeaderView), a nested RecyclerView, TextViews and Buttons, and three untyped container
 * views.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.LinearLayoutCardView;
import com.dranotra.ui.widget.ShopHeaderView;

public final class OrderDetailItemModel$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds only the target holder; the binding is single-use.
   */
  private OrderDetailItemModel.ViewHolder target;

  @UiThread
  public OrderDetailItemModel$ViewHolder_ViewBinding(OrderDetailItemModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.layoutHistoryItem = Utils.findRequiredViewAsType(source, R.id.layoutHistoryItem, "field 'layoutHistoryItem'", LinearLayoutCardView.class);
    target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shopHeaderView, "field 'shopHeaderView'", ShopHeaderView.class);
    // Only the reference to the nested RecyclerView is stored; this binding attaches no adapter or
    // layout manager.
    target.recyclerViewOrderItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderItem, "field 'recyclerViewOrderItem'", RecyclerView.class);
    // layoutLogisticDetail, layoutRemark and layoutSubTotal are fetched as plain Views, so any
    // view type satisfies them as long as the id exists.
    target.layoutLogisticDetail = Utils.findRequiredView(source, R.id.layoutLogisticDetail, "field 'layoutLogisticDetail'");
    target.textViewShippingCost = Utils.findRequiredViewAsType(source, R.id.textViewShippingCost, "field 'textViewShippingCost'", TextView.class);
    target.textViewLogisticDetail = Utils.findRequiredViewAsType(source, R.id.textViewLogisticDetail, "field 'textViewLogisticDetail'", TextView.class);
    target.layoutRemark = Utils.findRequiredView(source, R.id.layoutRemark, "field 'layoutRemark'");
    target.textViewRemark = Utils.findRequiredViewAsType(source, R.id.textViewRemark, "field 'textViewRemark'", TextView.class);
    target.layoutSubTotal = Utils.findRequiredView(source, R.id.layoutSubTotal, "field 'layoutSubTotal'");
    target.textViewSubTotal = Utils.findRequiredViewAsType(source, R.id.textViewSubTotal, "field 'textViewSubTotal'", TextView.class);
    target.buttonReceiveItem = Utils.findRequiredViewAsType(source, R.id.buttonReceiveItem, "field 'buttonReceiveItem'", Button.class);
    target.textviewSubTotalHead = Utils.findRequiredViewAsType(source, R.id.textviewSubTotalHead, "field 'textviewSubTotalHead'", TextView.class);
    // Same id name as in OrderCheckoutPriceModel's binding; each binding looks it up only within
    // its own source view.
    target.buttonCancelOrder = Utils.findRequiredViewAsType(source, R.id.buttonCancelOrder, "field 'buttonCancelOrder'", Button.class);
  }

  @Override
  public void unbind() {
    // Taken into a local before this.target is nulled so the thirteen fields below can still be
    // cleared.
    OrderDetailItemModel.ViewHolder target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the holder's fields lets the row's views be collected even while the holder itself
    // is still referenced.
    target.layoutHistoryItem = null;
    target.shopHeaderView = null;
    target.recyclerViewOrderItem = null;
    target.layoutLogisticDetail = null;
    target.textViewShippingCost = null;
    target.textViewLogisticDetail = null;
    target.layoutRemark = null;
    target.textViewRemark = null;
    target.layoutSubTotal = null;
    target.textViewSubTotal = null;
    target.buttonReceiveItem = null;
    target.textviewSubTotalHead = null;
    target.buttonCancelOrder = null;
  }
}
