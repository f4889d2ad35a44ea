/*
 * Connects a MarketSubCategoryItemModel.ViewHolder to its row views and releases them again under
 * ButterKnife's Unbinder contract. The constructor looks up the icon, label and container views by
 * id in the source view and stores them in the holder's fields. unbind clears those fields and its
 * own reference to the holder, so the holder no longer keeps the views.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;

public final class MarketSubCategoryItemModel$ViewHolder_ViewBinding implements Unbinder {
  private MarketSubCategoryItemModel.ViewHolder target;

  @UiThread
  public MarketSubCategoryItemModel$ViewHolder_ViewBinding(MarketSubCategoryItemModel.ViewHolder target,
      View source) {
    this.target = target;
    target.imgViewSubCategoryIcon = Utils.findRequiredViewAsType(source,
        R.id.imgViewSubCategoryIcon, "field 'imgViewSubCategoryIcon'", ImageView.class);
    target.textViewSubCategory = Utils.findRequiredViewAsType(source,
        R.id.textViewSubCategory, "field 'textViewSubCategory'", TextView.class);
    target.layoutSubCategoryItem = Utils.findRequiredViewAsType(source,
        R.id.layoutSubCategoryItem, "field 'layoutSubCategoryItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarketSubCategoryItemModel.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.imgViewSubCategoryIcon = null;
    target.textViewSubCategory = null;
    target.layoutSubCategoryItem = null;
  }
}
