/*
 * Connects the card's ViewHolder to the views of an inflated layout. The constructor looks up each
 * view by its resource ID and stores it in the matching holder field, and unbind() later clears
 * every one of those fields. The holder is kept in target between the two calls, so unbind() can
 * succeed once and a second call throws. findRequiredView fails when an ID is missing from source,
 * and the AsType variant also checks the view's class; the quoted field name is only used in that
 * error message.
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
import com.dranotra.ui.widget.WishToggleView;

public final class StuffCardModel$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder being bound; it becomes null once unbind() has run, and that null is what marks the
   * bindings as cleared.
   */
  private StuffCardModel.ViewHolder target;

  @UiThread
  public StuffCardModel$ViewHolder_ViewBinding(StuffCardModel.ViewHolder target, View source) {
    this.target = target;

    // The first three fields are plain View, so only the view's presence is checked; the later
    // lookups also check the view against the listed widget class.
    target.layoutMarketStuffGrid = Utils.findRequiredView(source, R.id.layoutMarketStuffGrid,
        "field 'layoutMarketStuffGrid'");
    target.layoutVisaMasterCard = Utils.findRequiredView(source, R.id.layoutVisaMasterCard,
        "field 'layoutVisaMasterCard'");
    target.viewSoldOut = Utils.findRequiredView(source, R.id.viewSoldOut, "field 'viewSoldOut'");
    target.textViewStuffName = Utils.findRequiredViewAsType(source, R.id.textViewStuffName,
        "field 'textViewStuffName'", TextView.class);
    target.textViewShopName = Utils.findRequiredViewAsType(source, R.id.textViewShopName,
        "field 'textViewShopName'", TextView.class);
    target.textViewStuffPrice = Utils.findRequiredViewAsType(source, R.id.textViewStuffPrice,
        "field 'textViewStuffPrice'", TextView.class);
    target.buttonToggleWish = Utils.findRequiredViewAsType(source, R.id.buttonToggleWish,
        "field 'buttonToggleWish'", WishToggleView.class);
    target.imageViewStuffImage = Utils.findRequiredViewAsType(source, R.id.imageViewStuffImage,
        "field 'imageViewStuffImage'", ImageView.class);
    target.textViewStuffOriginalPrice = Utils.findRequiredViewAsType(source,
        R.id.textViewStuffOriginalPrice, "field 'textViewStuffOriginalPrice'", TextView.class);
    target.layoutPercentageDiscount = Utils.findRequiredViewAsType(source,
        R.id.layoutPercentageDiscount, "field 'layoutPercentageDiscount'", LinearLayout.class);
    target.textViewDiscountPercent = Utils.findRequiredViewAsType(source,
        R.id.textViewDiscountPercent, "field 'textViewDiscountPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so its fields can still be cleared after this.target is set to
    // null below.
    StuffCardModel.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears every field the constructor set, so the holder keeps no reference to the views it was
    // bound to.
    target.layoutMarketStuffGrid = null;
    target.layoutVisaMasterCard = null;
    target.viewSoldOut = null;
    target.textViewStuffName = null;
    target.textViewShopName = null;
    target.textViewStuffPrice = null;
    target.buttonToggleWish = null;
    target.imageViewStuffImage = null;
    target.textViewStuffOriginalPrice = null;
    target.layoutPercentageDiscount = null;
    target.textViewDiscountPercent = null;
  }
}
