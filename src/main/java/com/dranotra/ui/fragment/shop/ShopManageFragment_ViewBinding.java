/*
 * Connects ShopManageFragment to its inflated layout. The constructor finds five views and stores
 * them in the fragment's fields, then attaches a debouncing click listener to eight buttons, each
 * calling the matching onClick method. unbind undoes all of this and can run only once.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopManageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShopManageFragment target;

  /**
   * Each of the eight view fields keeps one button so that unbind can remove its listener later.
   */
  private View view7f0c00db;

  private View view7f0c00d3;

  private View view7f0c00eb;

  private View view7f0c0121;

  private View view7f0c0125;

  private View view7f0c00e2;

  private View view7f0c00ef;

  private View view7f0c00f5;

  @UiThread
  public ShopManageFragment_ViewBinding(final ShopManageFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error message if the view is missing or has the wrong
    // type.
    target.mShopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'mShopLogo'", ImageView.class);
    target.mShopCover = Utils.findRequiredViewAsType(source, R.id.shop_cover, "field 'mShopCover'", ImageView.class);
    target.mShopHintCoverSize = Utils.findRequiredViewAsType(source, R.id.shop_hint_cover_size, "field 'mShopHintCoverSize'", TextView.class);
    target.mShopCoverSize = Utils.findRequiredViewAsType(source, R.id.shop_cover_size, "field 'mShopCoverSize'", TextView.class);
    target.mShopSellingAmount = Utils.findRequiredViewAsType(source, R.id.shop_selling_list_amount, "field 'mShopSellingAmount'", TextView.class);
    // The local view is reused for each button and copied into that button's own field before the
    // next lookup.
    view = Utils.findRequiredView(source, R.id.shop_logo_button, "method 'onClickShopLogo'");
    view7f0c00db = view;
    // The debouncing listener swallows rapid repeat taps, so one tap opens the media picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_cover_button, "method 'onClickShopCover'");
    view7f0c00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_selling_list_button, "method 'onClickShopSellingList'");
    view7f0c00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopSellingList();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_verify_button, "method 'onClickShopVerify'");
    view7f0c0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_welcome_button, "method 'onClickShopWelcome'");
    view7f0c0125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopWelcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_contact_button, "method 'onClickShopContact'");
    view7f0c00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_policy_button, "method 'onClickShopPolicy'");
    view7f0c00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_story_button, "method 'onClickShopStory'");
    view7f0c00f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopStory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopManageFragment target = this.target;
    // Guards against a second call, because the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after its layout is gone.
    target.mShopLogo = null;
    target.mShopCover = null;
    target.mShopHintCoverSize = null;
    target.mShopCoverSize = null;
    target.mShopSellingAmount = null;

    // Removing each listener drops the button's reference to the fragment before the field is
    // cleared.
    view7f0c00db.setOnClickListener(null);
    view7f0c00db = null;
    view7f0c00d3.setOnClickListener(null);
    view7f0c00d3 = null;
    view7f0c00eb.setOnClickListener(null);
    view7f0c00eb = null;
    view7f0c0121.setOnClickListener(null);
    view7f0c0121 = null;
    view7f0c0125.setOnClickListener(null);
    view7f0c0125 = null;
    view7f0c00e2.setOnClickListener(null);
    view7f0c00e2 = null;
    view7f0c00ef.setOnClickListener(null);
    view7f0c00ef = null;
    view7f0c00f5.setOnClickListener(null);
    view7f0c00f5 = null;
  }
}
