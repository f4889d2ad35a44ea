/*
 * Wires a CategorySelectorBottomModel.ViewHolder to its row. The constructor finds the single
 * TextView by id and fails if it is absent or not a TextView. unbind nulls the field, and a second
 * unbind throws because the target is already cleared.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class CategorySelectorBottomModel$ViewHolder_ViewBinding implements Unbinder {
  private CategorySelectorBottomModel.ViewHolder target;

  @UiThread
  public CategorySelectorBottomModel$ViewHolder_ViewBinding(CategorySelectorBottomModel.ViewHolder target, View source) {
    this.target = target;

    target.textViewBottomCategory = Utils.findRequiredViewAsType(source, R.id.textViewBottomCategory, "field 'textViewBottomCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    CategorySelectorBottomModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewBottomCategory = null;
  }
}
