/*
 * Connects a price holder to its layout. The constructor finds the TransactionPriceView in the
 * source view and stores it on the holder, and unbind clears that field and drops the holder
 * reference.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;
import com.dranotra.ui.widget.TransactionPriceView;

public final class CheckoutPriceModel$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutPriceModel.ViewHolder target;

  @UiThread
  public CheckoutPriceModel$ViewHolder_ViewBinding(CheckoutPriceModel.ViewHolder target, View source) {
    this.target = target;

    target.transactionPriceView = Utils.findRequiredViewAsType(source, R.id.transactionPriceView, "field 'transactionPriceView'", TransactionPriceView.class);
  }

  @Override
  public void unbind() {
    CheckoutPriceModel.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set the kept holder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.transactionPriceView = null;
  }
}
