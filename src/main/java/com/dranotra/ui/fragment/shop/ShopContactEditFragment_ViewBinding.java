/*
 * Connects ShopContactEditFragment's six EditText fields to their views, and routes clicks on the
 * save button to onClickSaveContact. unbind reverses this: it clears the fields and the listener,
 * and a second call throws.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopContactEditFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private ShopContactEditFragment target;

  /**
   * Holds the save button so unbind can detach its click listener.
   */
  private View view2131297303;

  @UiThread
  public ShopContactEditFragment_ViewBinding(final ShopContactEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not the
    // expected type.
    target.mShopTel = Utils.findRequiredViewAsType(source, R.id.shop_tel, "field 'mShopTel'", EditText.class);
    target.mShopFb = Utils.findRequiredViewAsType(source, R.id.shop_fb, "field 'mShopFb'", EditText.class);
    target.mShopIg = Utils.findRequiredViewAsType(source, R.id.shop_ig, "field 'mShopIg'", EditText.class);
    target.mShopLine = Utils.findRequiredViewAsType(source, R.id.shop_line, "field 'mShopLine'", EditText.class);
    target.mShopWebsite = Utils.findRequiredViewAsType(source, R.id.shop_website, "field 'mShopWebsite'", EditText.class);
    target.mShopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'mShopAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_save_contact_button, "method 'onClickSaveContact'");
    view2131297303 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSaveContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopContactEditFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the fragment from holding views after its view is
    // destroyed.
    target.mShopTel = null;
    target.mShopFb = null;
    target.mShopIg = null;
    target.mShopLine = null;
    target.mShopWebsite = null;
    target.mShopAddress = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
  }
}
