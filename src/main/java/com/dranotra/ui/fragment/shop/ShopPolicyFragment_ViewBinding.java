/*
 * Binds ShopPolicyFragment's three policy text views and three cards into its fields, and unbind
 * sets them back to null; no click listeners are attached.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopPolicyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call fails instead of clearing the fields again.
   */
  private ShopPolicyFragment target;

  @UiThread
  public ShopPolicyFragment_ViewBinding(ShopPolicyFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the view is missing or has another type, naming the field
    // in the message.
    target.mShopPaymentPolicy = Utils.findRequiredViewAsType(source, R.id.shop_payment_policy, "field 'mShopPaymentPolicy'", TextView.class);
    target.mShopRefundPolicy = Utils.findRequiredViewAsType(source, R.id.shop_refund_policy, "field 'mShopRefundPolicy'", TextView.class);
    target.mShopShippingPolicy = Utils.findRequiredViewAsType(source, R.id.shop_shipping_policy, "field 'mShopShippingPolicy'", TextView.class);
    target.mShopPaymentPolicyLayout = Utils.findRequiredViewAsType(source, R.id.shop_payment_policy_layout, "field 'mShopPaymentPolicyLayout'", CardView.class);
    target.mShopRefundPolicyLayout = Utils.findRequiredViewAsType(source, R.id.shop_refund_policy_layout, "field 'mShopRefundPolicyLayout'", CardView.class);
    target.mShopShippingPolicyLayout = Utils.findRequiredViewAsType(source, R.id.shop_shipping_policy_layout, "field 'mShopShippingPolicyLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPolicyFragment target = this.target;
    // Throws when bindings were already released, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all six fields keeps the fragment from holding views after its layout is destroyed.
    target.mShopPaymentPolicy = null;
    target.mShopRefundPolicy = null;
    target.mShopShippingPolicy = null;
    target.mShopPaymentPolicyLayout = null;
    target.mShopRefundPolicyLayout = null;
    target.mShopShippingPolicyLayout = null;
  }
}
