/*
 * Binds OrderEarnedPointModel.ViewHolder to its row: the constructor looks up the earned-point
 * text view, and unbind clears that field and the stored target.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class OrderEarnedPointModel$ViewHolder_ViewBinding implements Unbinder {
  private OrderEarnedPointModel.ViewHolder target;

  @UiThread
  public OrderEarnedPointModel$ViewHolder_ViewBinding(OrderEarnedPointModel.ViewHolder target, View view) {
    this.target = target;
    target.textViewEarnedPoint = Utils.findRequiredViewAsType(view, R.id.textViewEarnedPoint, "field 'textViewEarnedPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderEarnedPointModel.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.textViewEarnedPoint = null;
  }
}
