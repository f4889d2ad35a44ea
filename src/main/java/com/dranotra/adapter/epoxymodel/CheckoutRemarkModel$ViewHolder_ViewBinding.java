/*
 * Connects a remark holder to its layout. The constructor finds the remark TextView in the source
 * view and stores it on the holder, and unbind clears that field and the kept holder.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;

public final class CheckoutRemarkModel$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutRemarkModel.ViewHolder target;

  @UiThread
  public CheckoutRemarkModel$ViewHolder_ViewBinding(CheckoutRemarkModel.ViewHolder target, View source) {
    this.target = target;

    target.textViewRemark = Utils.findRequiredViewAsType(source, R.id.textViewRemark, "field 'textViewRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutRemarkModel.ViewHolder target = this.target;
    // Unbinding twice throws, as the first call already nulled the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.textViewRemark = null;
  }
}
