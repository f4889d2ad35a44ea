/*
 * Binds OrderNoteModel.ViewHolder to its note row: the constructor finds the note container and
 * the note text view, and fails if either id is missing or holds another view type. Unbind then
 * clears both fields.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class OrderNoteModel$ViewHolder_ViewBinding implements Unbinder {
  private OrderNoteModel.ViewHolder target;

  @UiThread
  public OrderNoteModel$ViewHolder_ViewBinding(OrderNoteModel.ViewHolder target, View view) {
    this.target = target;
    target.layoutNoteFromCustomer = Utils.findRequiredViewAsType(view, R.id.layoutNoteFromCustomer, "field 'layoutNoteFromCustomer'", LinearLayout.class);
    target.textViewCustomerNote = Utils.findRequiredViewAsType(view, R.id.textViewCustomerNote, "field 'textViewCustomerNote'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNoteModel.ViewHolder target = this.target;
    // The target field doubles as a bound flag, so a second unbind throws rather than clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.layoutNoteFromCustomer = null;
    target.textViewCustomerNote = null;
  }
}
