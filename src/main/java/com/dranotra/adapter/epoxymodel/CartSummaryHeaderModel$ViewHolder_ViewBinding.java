/*
 * Wires a CartSummaryHeaderModel.ViewHolder to its row views. The constructor looks up the
 * select-all checkbox and the shop header by id and stores them in the holder. unbind clears those
 * fields and the held target, so each binding can be unbound only once.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.ShopHeaderView;

public final class CartSummaryHeaderModel$ViewHolder_ViewBinding implements Unbinder {
  private CartSummaryHeaderModel.ViewHolder target;

  @UiThread
  public CartSummaryHeaderModel$ViewHolder_ViewBinding(CartSummaryHeaderModel.ViewHolder target, View source) {
    this.target = target;

    target.checkboxSelectedAll = Utils.findRequiredViewAsType(source, R.id.checkboxSelectedAll, "field 'checkboxSelectedAll'", CheckBox.class);
    target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shopHeaderView, "field 'shopHeaderView'", ShopHeaderView.class);
  }

  @Override
  public void unbind() {
    CartSummaryHeaderModel.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxSelectedAll = null;
    target.shopHeaderView = null;
  }
}
