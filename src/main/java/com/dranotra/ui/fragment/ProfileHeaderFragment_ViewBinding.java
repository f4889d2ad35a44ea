/*
 * Wires ProfileHeaderFragment to its layout. The constructor looks up each view by resource id in
 * the source view, casts it to the type of the matching fragment field, and attaches debounced
 * click listeners that call the fragment's handler methods. Each view that gets a listener is also
 * kept in a field of this object so that unbind can detach it later. unbind clears the fragment's
 * fields and removes every listener, and it may run only once per binding.
 */
package com.dranotra.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.EllipsizingTextView;

public class ProfileHeaderFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared, which lets unbind
   * detect a second call.
   */
  private ProfileHeaderFragment target;

  /**
   * This and the following view fields hold the ten views that get click listeners. The fragment
   * does not keep fields for all of them, so unbind needs these references to remove each
   * listener.
   */
  private View mAvatarView;

  private View mFollowButtonView;

  private View mUserDescriptionView;

  private View mShopProfileView;

  private View mPrivateMessageView;

  private View mOpenShopView;

  private View mMyPointView;

  private View mFollowingView;

  private View mFollowerView;

  private View mMyPurchaseView;

  @UiThread
  public ProfileHeaderFragment_ViewBinding(final ProfileHeaderFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message if the id is missing from the
    // layout or the view has the wrong type. The lookup fails rather than returning null.
    view = Utils.findRequiredView(source, R.id.profile_user_avatar, "field 'mAvatar' and method 'onClickAvatar'");
    target.mAvatar = Utils.castView(view, R.id.profile_user_avatar, "field 'mAvatar'", ImageView.class);
    mAvatarView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onClickAvatar.
    // The anonymous listener captures the final target parameter, so the fragment stays reachable
    // from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_user_follow_button, "field 'mFollowButton' and method 'onFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.profile_user_follow_button, "field 'mFollowButton'", ToggleButton.class);
    mFollowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    // Views that are only displayed and not clickable are bound in one step, with a typed lookup
    // and no listener.
    target.mFollowerAmountText = Utils.findRequiredViewAsType(source, R.id.profile_user_follower_amount_text, "field 'mFollowerAmountText'", TextView.class);
    target.mFollowingAmountText = Utils.findRequiredViewAsType(source, R.id.profile_user_following_amount_text, "field 'mFollowingAmountText'", TextView.class);
    target.mFollowerText = Utils.findRequiredViewAsType(source, R.id.profile_user_follower_text, "field 'mFollowerText'", TextView.class);
    target.mUserIdText = Utils.findRequiredViewAsType(source, R.id.profile_user_id_text, "field 'mUserIdText'", TextView.class);
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.profile_user_username_text, "field 'mUsernameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_user_description_text, "field 'mUserDescriptionText' and method 'onDescriptionClick'");
    target.mUserDescriptionText = Utils.castView(view, R.id.profile_user_description_text, "field 'mUserDescriptionText'", EllipsizingTextView.class);
    mUserDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_shop, "field 'mShopProfileLayout' and method 'onClickShopProfile'");
    target.mShopProfileLayout = Utils.castView(view, R.id.profile_shop, "field 'mShopProfileLayout'", LinearLayout.class);
    mShopProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopProfile();
      }
    });
    target.mShopAvatar = Utils.findRequiredViewAsType(source, R.id.profile_shop_avatar, "field 'mShopAvatar'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.profile_shop_name, "field 'mShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_private_message, "field 'mPrivateMessage' and method 'onMessageClick'");
    target.mPrivateMessage = Utils.castView(view, R.id.profile_private_message, "field 'mPrivateMessage'", ImageView.class);
    mPrivateMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    target.mSaveListAmountText = Utils.findRequiredViewAsType(source, R.id.profile_user_save_list_label, "field 'mSaveListAmountText'", TextView.class);
    target.mOrderManageLayout = Utils.findRequiredViewAsType(source, R.id.profile_user_manage_layout, "field 'mOrderManageLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_open_shop, "field 'mButtonOpenshop' and method 'onClickOpenShop'");
    target.mButtonOpenshop = Utils.castView(view, R.id.button_open_shop, "field 'mButtonOpenshop'", TextView.class);
    mOpenShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_my_point, "field 'mButtonPoint' and method 'onClickMyCart'");
    target.mButtonPoint = Utils.castView(view, R.id.button_my_point, "field 'mButtonPoint'", TextView.class);
    mMyPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyCart();
      }
    });
    // Only a click handler is bound to this layout, with no fragment field. The view is still
    // stored here so that unbind can remove its listener. The same holds for the follower layout
    // and the purchase button below.
    view = Utils.findRequiredView(source, R.id.profile_user_following_amount_layout, "method 'onClickFollowing'");
    mFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowing();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_user_follower_layout, "method 'onClickFollower'");
    mFollowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollower();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_my_purchase, "method 'onClickMyPurchase'");
    mMyPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyPurchase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled. This lets the fragment's fields
    // still be cleared after the binding is marked as released.
    ProfileHeaderFragment target = this.target;
    // A second unbind finds the target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps the fragment from holding views after its layout is
    // gone.
    target.mAvatar = null;
    target.mFollowButton = null;
    target.mFollowerAmountText = null;
    target.mFollowingAmountText = null;
    target.mFollowerText = null;
    target.mUserIdText = null;
    target.mUsernameText = null;
    target.mUserDescriptionText = null;
    target.mShopProfileLayout = null;
    target.mShopAvatar = null;
    target.mShopName = null;
    target.mPrivateMessage = null;
    target.mSaveListAmountText = null;
    target.mOrderManageLayout = null;
    target.mButtonOpenshop = null;
    target.mButtonPoint = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // anonymous listener holds. These fields are set in the constructor, so they are non-null on
    // the first unbind.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mFollowButtonView.setOnClickListener(null);
    mFollowButtonView = null;
    mUserDescriptionView.setOnClickListener(null);
    mUserDescriptionView = null;
    mShopProfileView.setOnClickListener(null);
    mShopProfileView = null;
    mPrivateMessageView.setOnClickListener(null);
    mPrivateMessageView = null;
    mOpenShopView.setOnClickListener(null);
    mOpenShopView = null;
    mMyPointView.setOnClickListener(null);
    mMyPointView = null;
    mFollowingView.setOnClickListener(null);
    mFollowingView = null;
    mFollowerView.setOnClickListener(null);
    mFollowerView = null;
    mMyPurchaseView.setOnClickListener(null);
    mMyPurchaseView = null;
  }
}
