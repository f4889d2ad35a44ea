/*
 * Connects PurchaseDetailFragment's annotated view fields and click methods to its inflated
 * layout, and later undoes the connection. The constructor looks up each id in source, checks the
 * view's type and stores it on the target. For each of the seven clickable ids it also keeps the
 * view and attaches a listener that calls the matching fragment method. unbind clears every field
 * and every listener and sets target to null, so a second call throws.
 */
package com.dranotra.ui.fragment.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.ExpandableHeightListView;
import com.dranotra.ui.widget.PurchaseForm;

public class PurchaseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings have been cleared.
   */
  private PurchaseDetailFragment target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View orderEditView;
  private View shippingEditView;
  private View bankEditView;
  private View logisticEditView;
  private View shippingAddView;
  private View bankAddView;
  private View logisticAddView;

  @UiThread
  public PurchaseDetailFragment_ViewBinding(final PurchaseDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field and method from
    // the description string; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.purchase_order_edit, "field 'mOrderEditButton' and method 'onClickEditPurchaseOrder'");
    target.mOrderEditButton = Utils.castView(view, R.id.purchase_order_edit, "field 'mOrderEditButton'", TextView.class);
    orderEditView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap triggers the
    // fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseOrder();
      }
    });
    // Views that are not clickable are found and type-checked in one call, and no reference to
    // them is kept here.
    target.mOrderStuffImageView = Utils.findRequiredViewAsType(source, R.id.purchase_order_stuff, "field 'mOrderStuffImageView'", ImageView.class);
    target.mOrderQuantityView = Utils.findRequiredViewAsType(source, R.id.purchase_order_quantity, "field 'mOrderQuantityView'", EditText.class);
    target.mOrderPriceView = Utils.findRequiredViewAsType(source, R.id.purchase_order_price, "field 'mOrderPriceView'", EditText.class);
    target.mOrderShippingFeeView = Utils.findRequiredViewAsType(source, R.id.purchase_order_shipping_fee, "field 'mOrderShippingFeeView'", EditText.class);
    target.mOrderDiscountView = Utils.findRequiredViewAsType(source, R.id.purchase_order_discount, "field 'mOrderDiscountView'", EditText.class);
    target.mOrderTotalView = Utils.findRequiredViewAsType(source, R.id.purchase_order_total, "field 'mOrderTotalView'", TextView.class);
    // The shipping edit button and purchase_shipping_add further down both call
    // onClickEditPurchaseShippping, matching the two ids in that method's @OnClick.
    view = Utils.findRequiredView(source, R.id.purchase_shipping_edit, "field 'mShippingEditButton' and method 'onClickEditPurchaseShippping'");
    target.mShippingEditButton = Utils.castView(view, R.id.purchase_shipping_edit, "field 'mShippingEditButton'", TextView.class);
    shippingEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseShippping();
      }
    });
    target.mShippingViewSwitcher = Utils.findRequiredViewAsType(source, R.id.purchase_shipping_layout, "field 'mShippingViewSwitcher'", ViewAnimator.class);
    target.mShippingNameView = Utils.findRequiredViewAsType(source, R.id.purchase_shipping_name, "field 'mShippingNameView'", PurchaseForm.class);
    target.mShippingTelView = Utils.findRequiredViewAsType(source, R.id.purchase_shipping_tel, "field 'mShippingTelView'", PurchaseForm.class);
    target.mShippingEmailView = Utils.findRequiredViewAsType(source, R.id.purchase_shipping_email, "field 'mShippingEmailView'", PurchaseForm.class);
    target.mShippingPostalView = Utils.findRequiredViewAsType(source, R.id.purchase_shipping_postal, "field 'mShippingPostalView'", PurchaseForm.class);
    target.mShippingAddressView = Utils.findRequiredViewAsType(source, R.id.purchase_shipping_address, "field 'mShippingAddressView'", PurchaseForm.class);
    view = Utils.findRequiredView(source, R.id.purchase_bank_edit, "field 'mBankEditButton' and method 'onClickEditPurchaseBank'");
    target.mBankEditButton = Utils.castView(view, R.id.purchase_bank_edit, "field 'mBankEditButton'", TextView.class);
    bankEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseBank();
      }
    });
    target.mBankViewSwitcher = Utils.findRequiredViewAsType(source, R.id.purchase_bank_layout, "field 'mBankViewSwitcher'", ViewAnimator.class);
    target.mBankListView = Utils.findRequiredViewAsType(source, R.id.purchase_bank_list, "field 'mBankListView'", ExpandableHeightListView.class);
    view = Utils.findRequiredView(source, R.id.purchase_logistic_edit, "field 'mLogisticEditButton' and method 'onClickEditPurchaseLogistic'");
    target.mLogisticEditButton = Utils.castView(view, R.id.purchase_logistic_edit, "field 'mLogisticEditButton'", TextView.class);
    logisticEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseLogistic();
      }
    });
    target.mLogisticViewSwitcher = Utils.findRequiredViewAsType(source, R.id.purchase_logistic_layout, "field 'mLogisticViewSwitcher'", ViewAnimator.class);
    target.mLogisticProviderView = Utils.findRequiredViewAsType(source, R.id.purchase_logistic_provider, "field 'mLogisticProviderView'", PurchaseForm.class);
    target.mLogisticTrackingNumberView = Utils.findRequiredViewAsType(source, R.id.purchase_logistic_tracking, "field 'mLogisticTrackingNumberView'", PurchaseForm.class);
    // The add buttons have no field on the fragment. Only the listener is attached, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.purchase_shipping_add, "method 'onClickEditPurchaseShippping'");
    shippingAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseShippping();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_bank_add, "method 'onClickEditPurchaseBank'");
    bankAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_logistic_add, "method 'onClickEditPurchaseLogistic'");
    logisticAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPurchaseLogistic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailFragment target = this.target;
    // The guard makes unbind one-shot: a second call fails instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call reaches the guard even if a step below throws.
    this.target = null;

    // Dropping the view references lets the fragment live on after its views are destroyed without
    // holding on to them.
    target.mOrderEditButton = null;
    target.mOrderStuffImageView = null;
    target.mOrderQuantityView = null;
    target.mOrderPriceView = null;
    target.mOrderShippingFeeView = null;
    target.mOrderDiscountView = null;
    target.mOrderTotalView = null;
    target.mShippingEditButton = null;
    target.mShippingViewSwitcher = null;
    target.mShippingNameView = null;
    target.mShippingTelView = null;
    target.mShippingEmailView = null;
    target.mShippingPostalView = null;
    target.mShippingAddressView = null;
    target.mBankEditButton = null;
    target.mBankViewSwitcher = null;
    target.mBankListView = null;
    target.mLogisticEditButton = null;
    target.mLogisticViewSwitcher = null;
    target.mLogisticProviderView = null;
    target.mLogisticTrackingNumberView = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which captured target.
    orderEditView.setOnClickListener(null);
    orderEditView = null;
    shippingEditView.setOnClickListener(null);
    shippingEditView = null;
    bankEditView.setOnClickListener(null);
    bankEditView = null;
    logisticEditView.setOnClickListener(null);
    logisticEditView = null;
    shippingAddView.setOnClickListener(null);
    shippingAddView = null;
    bankAddView.setOnClickListener(null);
    bankAddView = null;
    logisticAddView.setOnClickListener(null);
    logisticAddView = null;
  }
}
