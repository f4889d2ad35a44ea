/*
 * Connects the TabToggleView field of PurchaseFilterModel.ViewHolder to the view with id
 * tabToggleViewFilter, and nulls it on unbind. The lookup throws if that view is missing or has
 * another type. A second unbind throws because the stored holder is already null.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.TabToggleView;

public final class PurchaseFilterModel$ViewHolder_ViewBinding implements Unbinder {
  private PurchaseFilterModel.ViewHolder target;

  @UiThread
  public PurchaseFilterModel$ViewHolder_ViewBinding(PurchaseFilterModel.ViewHolder target, View view) {
    this.target = target;

    target.tabToggleViewFilter = Utils.findRequiredViewAsType(view, R.id.tabToggleViewFilter, "field 'tabToggleViewFilter'", TabToggleView.class);
  }

  @Override
  public void unbind() {
    PurchaseFilterModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabToggleViewFilter = null;
  }
}
