/*
 * Binds thirteen views onto OrderDetailAdditionalModel.ViewHolder's fields and clears the same
 * thirteen on unbind. Tracking, shipping-address, contact, payment and shipping-method views are
 * typed lookups; dranoTraBankView is an untyped View, and layoutOrderStatusAfterShip is cast to
 * the app's OrderStatusAfterShipView widget.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.OrderStatusAfterShipView;

public final class OrderDetailAdditionalModel$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder stays reachable through target only until unbind; after that the binding holds
   * nothing.
   */
  private OrderDetailAdditionalModel.ViewHolder target;

  @UiThread
  public OrderDetailAdditionalModel$ViewHolder_ViewBinding(OrderDetailAdditionalModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.layoutTrackingNumber = Utils.findRequiredViewAsType(source, R.id.layoutTrackingNumber, "field 'layoutTrackingNumber'", LinearLayout.class);
    // Ids match field names exactly, including the lower-case 'v' in textviewCheckStatus and
    // textviewShippingAddressCopy, so renaming a layout id means changing its R.id reference here
    // too.
    target.textViewTrackingNumber = Utils.findRequiredViewAsType(source, R.id.textViewTrackingNumber, "field 'textViewTrackingNumber'", TextView.class);
    target.layoutTrackingCheckStatus = Utils.findRequiredViewAsType(source, R.id.layoutTrackingCheckStatus, "field 'layoutTrackingCheckStatus'", LinearLayout.class);
    target.textviewCheckStatus = Utils.findRequiredViewAsType(source, R.id.textviewCheckStatus, "field 'textviewCheckStatus'", TextView.class);
    target.layoutShippingAddressCopy = Utils.findRequiredViewAsType(source, R.id.layoutShippingAddressCopy, "field 'layoutShippingAddressCopy'", LinearLayout.class);
    target.textViewShippingAddress = Utils.findRequiredViewAsType(source, R.id.textViewShippingAddress, "field 'textViewShippingAddress'", TextView.class);
    target.textviewShippingAddressCopy = Utils.findRequiredViewAsType(source, R.id.textviewShippingAddressCopy, "field 'textviewShippingAddressCopy'", TextView.class);
    target.textViewContactNumber = Utils.findRequiredViewAsType(source, R.id.textViewContactNumber, "field 'textViewContactNumber'", TextView.class);
    target.textViewPaymentMethod = Utils.findRequiredViewAsType(source, R.id.textViewPaymentMethod, "field 'textViewPaymentMethod'", TextView.class);
    // Only a presence check: findRequiredView returns the View without a cast, so the field's
    // declared type must accept a plain View.
    target.dranoTraBankView = Utils.findRequiredView(source, R.id.dranoTraBankView, "field 'dranoTraBankView'");
    target.layoutShippingMethod = Utils.findRequiredViewAsType(source, R.id.layoutShippingMethod, "field 'layoutShippingMethod'", LinearLayout.class);
    target.textViewShippingMethod = Utils.findRequiredViewAsType(source, R.id.textViewShippingMethod, "field 'textViewShippingMethod'", TextView.class);
    // Typed as the app's OrderStatusAfterShipView rather than LinearLayout like the other layout
    // fields, despite its layout-style name.
    target.layoutOrderStatusAfterShip = Utils.findRequiredViewAsType(source, R.id.layoutOrderStatusAfterShip, "field 'layoutOrderStatusAfterShip'", OrderStatusAfterShipView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdditionalModel.ViewHolder target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Clears the same thirteen fields in the order they were bound, so the holder keeps no view
    // references afterwards.
    target.layoutTrackingNumber = null;
    target.textViewTrackingNumber = null;
    target.layoutTrackingCheckStatus = null;
    target.textviewCheckStatus = null;
    target.layoutShippingAddressCopy = null;
    target.textViewShippingAddress = null;
    target.textviewShippingAddressCopy = null;
    target.textViewContactNumber = null;
    target.textViewPaymentMethod = null;
    target.dranoTraBankView = null;
    target.layoutShippingMethod = null;
    target.textViewShippingMethod = null;
    target.layoutOrderStatusAfterShip = null;
  }
}
