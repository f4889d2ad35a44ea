/*
 * Assigns four views of a logistic row layout to LogisticItemModel.ViewHolder's fields and nulls
 * them again on unbind; the constructor runs on the UI thread with the inflated row as source.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class LogisticItemModel$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The only state: non-null from construction until the first unbind.
   */
  private LogisticItemModel.ViewHolder target;

  @UiThread
  public LogisticItemModel$ViewHolder_ViewBinding(LogisticItemModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.layoutLogistic = Utils.findRequiredView(source, R.id.layoutLogistic, "field 'layoutLogistic'");
    // Unlike layoutLogistic, which is taken as a plain View, these three lookups also cast, to
    // RadioButton and TextView.
    target.radioSelectedItem = Utils.findRequiredViewAsType(source, R.id.radioSelectedItem, "field 'radioSelectedItem'", RadioButton.class);
    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.textViewLabel, "field 'textViewLabel'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textViewPrice, "field 'textViewPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    LogisticItemModel.ViewHolder target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The binding drops its own reference before clearing the holder's fields, so the holder no
    // longer keeps the row's views alive.
    this.target = null;

    target.layoutLogistic = null;
    target.radioSelectedItem = null;
    target.textViewLabel = null;
    target.textViewPrice = null;
  }
}
