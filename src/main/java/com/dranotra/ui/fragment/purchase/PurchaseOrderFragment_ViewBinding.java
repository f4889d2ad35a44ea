/*
 * Assigns PurchaseOrderFragment's six annotated view fields from the inflated layout, which is
 * what ButterKnife.bind in the fragment relies on, and clears them again on unbind. No click
 * handlers are bound; the done action arrives through the options menu.
 */
package com.dranotra.ui.fragment.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class PurchaseOrderFragment_ViewBinding implements Unbinder {
  private PurchaseOrderFragment target;

  @UiThread
  public PurchaseOrderFragment_ViewBinding(PurchaseOrderFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.mOrderStuffImageView = Utils.findRequiredViewAsType(source, R.id.purchase_order_stuff, "field 'mOrderStuffImageView'", ImageView.class);
    target.mOrderQuantity = Utils.findRequiredViewAsType(source, R.id.purchase_order_quantity, "field 'mOrderQuantity'", EditText.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.purchase_order_price, "field 'mOrderPrice'", EditText.class);
    target.mOrderShippingFee = Utils.findRequiredViewAsType(source, R.id.purchase_order_shipping_fee, "field 'mOrderShippingFee'", EditText.class);
    target.mOrderDiscount = Utils.findRequiredViewAsType(source, R.id.purchase_order_discount, "field 'mOrderDiscount'", EditText.class);
    target.mOrderTotal = Utils.findRequiredViewAsType(source, R.id.purchase_order_total, "field 'mOrderTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseOrderFragment target = this.target;
    // Unbinding twice throws instead of clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the destroyed view hierarchy.
    target.mOrderStuffImageView = null;
    target.mOrderQuantity = null;
    target.mOrderPrice = null;
    target.mOrderShippingFee = null;
    target.mOrderDiscount = null;
    target.mOrderTotal = null;
  }
}
