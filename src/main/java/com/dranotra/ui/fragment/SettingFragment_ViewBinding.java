/*
 * Connects SettingFragment to its inflated layout: the constructor looks up each required view,
 * assigns the fragment's bound fields, and attaches click listeners that forward to the fragment's
 * handler methods. unbind reverses this by clearing the fields and listeners, so the fragment
 * stops holding the views. Each clickable view is kept in its own field so unbind can remove its
 * listener later.
 */
package com.dranotra.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private SettingFragment target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View view2131296592;

  private View view2131296752;

  private View view2131297224;

  private View view2131297242;

  private View view2131297234;

  private View view2131297243;

  private View view2131296887;

  private View view2131297248;

  private View view2131297246;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstnameView = Utils.findRequiredViewAsType(source, R.id.setting_firstname_editview, "field 'mFirstnameView'", EditText.class);
    target.mLastnameView = Utils.findRequiredViewAsType(source, R.id.setting_lastname_editview, "field 'mLastnameView'", EditText.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.setting_username_editview, "field 'mUsernameView'", EditText.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.setting_email_editview, "field 'mEmailView'", EditText.class);
    target.mMoreDetailView = Utils.findRequiredViewAsType(source, R.id.setting_more_detail_editview, "field 'mMoreDetailView'", EditText.class);
    // The Facebook view is both a bound field and a click target, so it is found once, cast for
    // the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.facebook, "field 'mFacebookBtn' and method 'onClickFacebook'");
    target.mFacebookBtn = Utils.castView(view, R.id.facebook, "field 'mFacebookBtn'", CheckBox.class);
    view2131296592 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram, "field 'mInstagramBtn' and method 'onClickInstagram'");
    target.mInstagramBtn = Utils.castView(view, R.id.instagram, "field 'mInstagramBtn'", CheckBox.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstagram();
      }
    });
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'mVersionView'", TextView.class);
    target.mJoinDateView = Utils.findRequiredViewAsType(source, R.id.setting_join_date, "field 'mJoinDateView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_confirm_email_button, "field 'mConfirmEmailButton' and method 'onClickConfirmEmail'");
    target.mConfirmEmailButton = Utils.castView(view, R.id.setting_confirm_email_button, "field 'mConfirmEmailButton'", Button.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmEmail();
      }
    });
    // The language row has no field on the fragment; only its listener is set, and the view is
    // kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.setting_language, "method 'onClickSettingMarket'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_password, "method 'onClickSettingPassword'");
    view2131297243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_notification, "method 'onClickSettingNotification'");
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClickLogout'");
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_payment, "method 'onClickSettingPayment'");
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_shipping, "method 'onClickSettingShippingAddress'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingShippingAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated call fails the guard.
    this.target = null;

    // Nulling the fragment's view fields stops it from referencing views after unbinding.
    target.mFirstnameView = null;
    target.mLastnameView = null;
    target.mUsernameView = null;
    target.mEmailView = null;
    target.mMoreDetailView = null;
    target.mFacebookBtn = null;
    target.mInstagramBtn = null;
    target.mVersionView = null;
    target.mJoinDateView = null;
    target.mConfirmEmailButton = null;

    // Removing the listeners drops the anonymous classes that keep references to the fragment.
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}
