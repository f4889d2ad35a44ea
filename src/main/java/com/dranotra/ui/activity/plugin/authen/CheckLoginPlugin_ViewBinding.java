/*
 * Connects CheckLoginPlugin's bound field and click methods to a dialog view. The constructor
 * looks up each required view, keeps it, and installs a debouncing click listener that forwards to
 * the matching plugin method. unbind undoes all of this so the views no longer reference the
 * plugin.
 */
package com.dranotra.ui.activity.plugin.authen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class CheckLoginPlugin_ViewBinding implements Unbinder {
  private CheckLoginPlugin target;

  /**
   * Each view field is kept only so that unbind can clear the listener set on it.
   */
  private View view2131296384;

  private View view2131296876;

  private View view2131296875;

  private View view2131296880;

  /**
   * Utils.findRequiredView fails when an id is missing from source, so the bound layout must
   * contain all five ids used here.
   */
  @UiThread
  public CheckLoginPlugin_ViewBinding(final CheckLoginPlugin target, View source) {
    this.target = target;

    View view;
    target.mLoginWithFacebookButton = Utils.findRequiredViewAsType(source, R.id.login_facebook_layout, "field 'mLoginWithFacebookButton'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.buttonClose, "method 'onClickCloseDialog'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_facebook_button, "method 'onClickSignUpWithFacebook'");
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUpWithFacebook(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_email_button, "method 'onClickSignUpWithEmail'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUpWithEmail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_signin_button, "method 'onClickSignIn'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared on the first one. Clearing the listeners drops
   * the views' references to the plugin.
   */
  @CallSuper
  @Override
  public void unbind() {
    CheckLoginPlugin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginWithFacebookButton = null;

    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
  }
}
