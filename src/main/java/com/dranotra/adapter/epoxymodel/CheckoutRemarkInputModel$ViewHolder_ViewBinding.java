/*
 * Connects a remark-input holder to its layout. The constructor finds the remark EditText in the
 * source view and assigns it to the holder, and unbind nulls that field along with the kept
 * holder.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;

public final class CheckoutRemarkInputModel$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutRemarkInputModel.ViewHolder target;

  @UiThread
  public CheckoutRemarkInputModel$ViewHolder_ViewBinding(CheckoutRemarkInputModel.ViewHolder target, View source) {
    this.target = target;

    target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editTextRemark, "field 'editTextRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    CheckoutRemarkInputModel.ViewHolder target = this.target;
    // A repeated unbind throws, because the holder reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.editTextRemark = null;
  }
}
