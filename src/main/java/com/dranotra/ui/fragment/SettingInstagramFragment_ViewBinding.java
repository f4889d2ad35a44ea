/*
 * Links SettingInstagramFragment's label and button fields to views found in the inflated layout,
 * and forwards button clicks to onClickSigninButton through a debouncing listener. The constructor
 * binds, and unbind clears the fields and the listener. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.dranotra.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class SettingInstagramFragment_ViewBinding implements Unbinder {
  private SettingInstagramFragment target;

  private View view7f0901f2;

  @UiThread
  public SettingInstagramFragment_ViewBinding(final SettingInstagramFragment target, View source) {
    this.target = target;

    View view;
    target.mTextviewInstagramAccount = Utils.findRequiredViewAsType(source, R.id.instagramAccountTextView, "field 'mTextviewInstagramAccount'", TextView.class);
    // The button view is kept in view7f0901f2 so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.instagramSigninButton, "field 'mToggleButton' and method 'onClickSigninButton'");
    target.mToggleButton = Utils.castView(view, R.id.instagramSigninButton, "field 'mToggleButton'", Button.class);
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSigninButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingInstagramFragment target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextviewInstagramAccount = null;
    target.mToggleButton = null;

    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
