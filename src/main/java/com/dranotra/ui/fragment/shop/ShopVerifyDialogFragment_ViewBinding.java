/*
 * Connects ShopVerifyDialogFragment to its layout. The constructor looks up each view by id and
 * fills the avatar, name and three toggle fields. It attaches debounced click listeners that call
 * the fragment's handlers for the three toggles and the close button. Each clickable view is kept
 * in a field so unbind can detach its listener later. unbind nulls the fragment's view fields and
 * these references and may run only once.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopVerifyDialogFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which makes a second unbind call throw.
   */
  private ShopVerifyDialogFragment target;
  /**
   * Holds the ID-card toggle so unbind can remove its click listener.
   */
  private View view2131296524;
  /**
   * Holds the email toggle for the same reason.
   */
  private View view2131296525;
  /**
   * Holds the Facebook toggle for the same reason.
   */
  private View view2131296523;
  /**
   * Holds the close button, which has no field on the fragment.
   */
  private View view2131296520;
  @UiThread
  public ShopVerifyDialogFragment_ViewBinding(final ShopVerifyDialogFragment target, View source) {
    this.target = target;
    View view;
    // Throws, naming the field in the message, when the id is absent from the layout or the view
    // has another type.
    target.mShopAvatar = Utils.findRequiredViewAsType(source, R.id.dialog_shop_avatar, "field 'mShopAvatar'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.dialog_shop_name, "field 'mShopName'", TextView.class);
    // The view is looked up once and used both for the cast field and for the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_verify_id_card, "field 'mShopVerifyIdCard' and method 'onClickVerifyIdCard'");
    target.mShopVerifyIdCard = Utils.castView(view, R.id.dialog_verify_id_card, "field 'mShopVerifyIdCard'", ToggleButton.class);
    view2131296524 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so one tap cannot
    // launch the verification screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerifyIdCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_verify_mail, "field 'mShopVerifyEmail' and method 'onClickVerifyMail'");
    target.mShopVerifyEmail = Utils.castView(view, R.id.dialog_verify_mail, "field 'mShopVerifyEmail'", ToggleButton.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerifyMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_verify_facebook, "field 'mShopVerifyFacebook' and method 'onClickVerifyFacebook'");
    target.mShopVerifyFacebook = Utils.castView(view, R.id.dialog_verify_facebook, "field 'mShopVerifyFacebook'", ToggleButton.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerifyFacebook();
      }
    });
    // The close button is bound only to a method, so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClickCloseDialog'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDialog();
      }
    });
  }
  @Override
  @CallSuper
  public void unbind() {
    ShopVerifyDialogFragment target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mShopAvatar = null;
    target.mShopName = null;
    target.mShopVerifyIdCard = null;
    target.mShopVerifyEmail = null;
    target.mShopVerifyFacebook = null;
    // Clearing the listeners stops the views from keeping references back to the fragment.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
