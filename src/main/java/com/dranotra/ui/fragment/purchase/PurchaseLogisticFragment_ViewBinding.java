/*
 * Connects PurchaseLogisticFragment's annotated fields and its save-button handler to views in the
 * inflated layout, which is what ButterKnife.bind in the fragment relies on. The constructor finds
 * the spinner, the free-text field, the tracking form and the save button in the source view.
 * unbind undoes all of it, once.
 */
package com.dranotra.ui.fragment.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.PurchaseForm;

public class PurchaseLogisticFragment_ViewBinding implements Unbinder {
  private PurchaseLogisticFragment target;

  /**
   * Kept so that unbind can remove the click listener from the save button.
   */
  private View view2131296884;

  @UiThread
  public PurchaseLogisticFragment_ViewBinding(final PurchaseLogisticFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is missing or has another type.
    target.mProviderView = Utils.findRequiredViewAsType(source, R.id.logistic_provider, "field 'mProviderView'", AppCompatSpinner.class);
    target.mProviderOtherView = Utils.findRequiredViewAsType(source, R.id.logistic_provider_other, "field 'mProviderOtherView'", EditText.class);
    target.mTrackingNumberView = Utils.findRequiredViewAsType(source, R.id.logistic_tracking_number, "field 'mTrackingNumberView'", PurchaseForm.class);
    view = Utils.findRequiredView(source, R.id.logistic_save_btn, "method 'onClickLogisticSave'");
    view2131296884 = view;
    // DebouncingOnClickListener ignores further clicks in quick succession, so a double tap
    // triggers a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogisticSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseLogisticFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProviderView = null;
    target.mProviderOtherView = null;
    target.mTrackingNumberView = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
