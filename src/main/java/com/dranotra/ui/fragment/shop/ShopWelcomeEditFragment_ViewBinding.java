/*
 * Binds the welcome EditText to mShopWelcomeView and routes debounced clicks on the save button to
 * onClickSaveWelcomeMessage. unbind clears the field and the listener, and may run only once.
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

public class ShopWelcomeEditFragment_ViewBinding implements Unbinder {
  private ShopWelcomeEditFragment target;
  /**
   * Holds the save button so unbind can remove its click listener.
   */
  private View view2131297331;
  @UiThread
  public ShopWelcomeEditFragment_ViewBinding(final ShopWelcomeEditFragment target, View source) {
    this.target = target;
    View view;
    target.mShopWelcomeView = Utils.findRequiredViewAsType(source, R.id.shop_welcome, "field 'mShopWelcomeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_welcome_save_button, "method 'onClickSaveWelcomeMessage'");
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveWelcomeMessage();
      }
    });
  }
  @Override
  @CallSuper
  public void unbind() {
    ShopWelcomeEditFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mShopWelcomeView = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
  }
}
