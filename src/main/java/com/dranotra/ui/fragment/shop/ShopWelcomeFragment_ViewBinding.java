/*
 * Binds the welcome TextView to mShopWelcomeView and nulls it on unbind, which throws if called a
 * second time.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopWelcomeFragment_ViewBinding implements Unbinder {
  private ShopWelcomeFragment target;
  @UiThread
  public ShopWelcomeFragment_ViewBinding(ShopWelcomeFragment target, View source) {
    this.target = target;
    // Throws, naming the field, if the layout has no shop_welcome view or it is not a TextView.
    target.mShopWelcomeView = Utils.findRequiredViewAsType(source, R.id.shop_welcome, "field 'mShopWelcomeView'", TextView.class);
  }
  @Override
  @CallSuper
  public void unbind() {
    ShopWelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mShopWelcomeView = null;
  }
}
