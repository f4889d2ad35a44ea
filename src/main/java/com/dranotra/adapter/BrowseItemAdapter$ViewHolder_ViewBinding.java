/*
 * Connects a BrowseItemAdapter.ViewHolder to its row layout. The constructor looks up five
 * required views by id and stores them in the holder's fields, and unbind clears them again. Each
 * lookup fails when the view is absent or of another type, and the error names the field.
 */
package com.dranotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class BrowseItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrowseItemAdapter.ViewHolder target;

  @UiThread
  public BrowseItemAdapter$ViewHolder_ViewBinding(BrowseItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sellerAvatar = Utils.findRequiredViewAsType(source, R.id.following_seller_avatar, "field 'sellerAvatar'", ImageView.class);
    target.stuffImg = Utils.findRequiredViewAsType(source, R.id.following_stuff_img, "field 'stuffImg'", ImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.following_seller_name, "field 'sellerName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.following_price, "field 'price'", TextView.class);
    target.stuffTag = Utils.findRequiredViewAsType(source, R.id.following_stuff_tag, "field 'stuffTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sellerAvatar = null;
    target.stuffImg = null;
    target.sellerName = null;
    target.price = null;
    target.stuffTag = null;
  }
}
