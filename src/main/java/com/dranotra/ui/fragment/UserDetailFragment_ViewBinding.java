/*
 * Connects a UserDetailFragment's annotated view fields to the views in an inflated layout, and
 * disconnects them again. The constructor looks up each id in the given root view and assigns the
 * result to the matching field. unbind clears all of those fields so the fragment no longer holds
 * the views.
 */
package com.dranotra.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private UserDetailFragment target;

  @UiThread
  public UserDetailFragment_ViewBinding(UserDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from source or the view is not
    // of the stated class, so a layout lacking any of these ids cannot be bound.
    target.mFullname = Utils.findRequiredViewAsType(source, R.id.user_fullname, "field 'mFullname'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserDetail = Utils.findRequiredViewAsType(source, R.id.user_detail, "field 'mUserDetail'", TextView.class);
    target.mShopLayout = Utils.findRequiredViewAsType(source, R.id.user_shop_layout, "field 'mShopLayout'", LinearLayout.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.user_shop_name, "field 'mShopName'", TextView.class);
    target.mShopTel = Utils.findRequiredViewAsType(source, R.id.user_shop_tel, "field 'mShopTel'", TextView.class);
    target.mShopWebsite = Utils.findRequiredViewAsType(source, R.id.user_shop_website, "field 'mShopWebsite'", TextView.class);
    target.mShopFacebookPage = Utils.findRequiredViewAsType(source, R.id.user_shop_facebook_page, "field 'mShopFacebookPage'", TextView.class);
    target.mShopInstagram = Utils.findRequiredViewAsType(source, R.id.user_shop_instagram, "field 'mShopInstagram'", TextView.class);
    target.mShopBrandStory = Utils.findRequiredViewAsType(source, R.id.user_shop_brand_story, "field 'mShopBrandStory'", TextView.class);
    target.mShopDetail = Utils.findRequiredViewAsType(source, R.id.user_shop_detail, "field 'mShopDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself also drops its reference to the fragment.
    this.target = null;

    // Nulling each field lets the old view hierarchy be collected while the fragment lives on; any
    // later use of these fields by the fragment would see null.
    target.mFullname = null;
    target.mUserName = null;
    target.mUserDetail = null;
    target.mShopLayout = null;
    target.mShopName = null;
    target.mShopTel = null;
    target.mShopWebsite = null;
    target.mShopFacebookPage = null;
    target.mShopInstagram = null;
    target.mShopBrandStory = null;
    target.mShopDetail = null;
  }
}
