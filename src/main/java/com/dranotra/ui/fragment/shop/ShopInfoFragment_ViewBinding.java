/*
 * Connects ShopInfoFragment's seven view fields to their views, and routes clicks on the brand
 * story, policy and owner views to the matching fragment methods. unbind clears every field and
 * listener; after that the binding cannot be used again.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ShopInfoFragment target;

  /**
   * This field and the two below hold the clicked views, so unbind can detach their listeners.
   */
  private View view2131297273;

  private View view2131297297;

  private View view2131297290;

  @UiThread
  public ShopInfoFragment_ViewBinding(final ShopInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or is not the expected type, so the
    // layout must contain all seven.
    target.mShopStoryText = Utils.findRequiredViewAsType(source, R.id.shop_story_text, "field 'mShopStoryText'", TextView.class);
    target.mShopStoryImage = Utils.findRequiredViewAsType(source, R.id.shop_story_image, "field 'mShopStoryImage'", ImageView.class);
    target.mShopOwnerName = Utils.findRequiredViewAsType(source, R.id.shop_owner_name, "field 'mShopOwnerName'", TextView.class);
    target.mShopOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.shop_owner_avatar, "field 'mShopOwnerAvatar'", ImageView.class);
    target.mShopBrandStoryLayout = Utils.findRequiredViewAsType(source, R.id.shop_brand_story_layout, "field 'mShopBrandStoryLayout'", CardView.class);
    target.mShopPolicyLayout = Utils.findRequiredViewAsType(source, R.id.shop_policy_layout, "field 'mShopPolicyLayout'", CardView.class);
    target.mShopOwnerLayout = Utils.findRequiredViewAsType(source, R.id.shop_owner_layout, "field 'mShopOwnerLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.shop_brand_story, "method 'onClickShopBrandStory'");
    view2131297273 = view;
    // Debounced, so a quick double tap opens the story screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShopBrandStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_policy, "method 'onClickShopPolicy'");
    view2131297297 = view;
    // A separate debounced listener per view, so taps on different cards are forwarded
    // independently.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShopPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_owner, "method 'onClickShopOwner'");
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShopOwner();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the destroyed view hierarchy be released while the fragment lives on.
    target.mShopStoryText = null;
    target.mShopStoryImage = null;
    target.mShopOwnerName = null;
    target.mShopOwnerAvatar = null;
    target.mShopBrandStoryLayout = null;
    target.mShopPolicyLayout = null;
    target.mShopOwnerLayout = null;

    // Listeners are removed so the old views stop calling into the fragment.
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
  }
}
