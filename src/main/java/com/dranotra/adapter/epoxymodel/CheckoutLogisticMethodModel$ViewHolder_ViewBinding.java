/*
 * Links a holder to its row views. The constructor looks up the logistic-method TextView in the
 * given source view and stores it on the holder, and unbind clears both that field and the kept
 * holder reference.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;

public final class CheckoutLogisticMethodModel$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutLogisticMethodModel.ViewHolder target;

  @UiThread
  public CheckoutLogisticMethodModel$ViewHolder_ViewBinding(CheckoutLogisticMethodModel.ViewHolder target, View source) {
    this.target = target;

    target.textViewLogisticMethod = Utils.findRequiredViewAsType(source, R.id.textViewLogisticMethod, "field 'textViewLogisticMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutLogisticMethodModel.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.textViewLogisticMethod = null;
  }
}
