/*
 * Finds the category text view in a MarketCategoryItemModel row and stores it on the holder;
 * unbind clears both the holder's field and this binding's target, so each binding can be unbound
 * once.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class MarketCategoryItemModel$ViewHolder_ViewBinding implements Unbinder {
  private MarketCategoryItemModel.ViewHolder target;

  @UiThread
  public MarketCategoryItemModel$ViewHolder_ViewBinding(MarketCategoryItemModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textViewCategory, "field 'textViewCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketCategoryItemModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first means a repeated unbind hits the throw above, even though the field is
    // cleared below.
    this.target = null;

    target.textViewCategory = null;
  }
}
