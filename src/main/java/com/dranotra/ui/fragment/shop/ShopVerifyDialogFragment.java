/*
 * Shows a non-cancellable dialog with a shop's name and logo and three verification rows (ID card,
 * email, Facebook) for the user passed in. The user comes from the arguments on first creation and
 * from saved state after recreation. displayStatus turns each flag into a toggle state, colour and
 * enabled state. Tapping ID card or Facebook opens another screen for a result, while tapping
 * email starts an Rx confirm-email call whose observer reports the outcome. A successful ID-card
 * result replaces the user's shop, redraws the toggles and notifies the listener. Pending requests
 * tagged TAG and Rx subscriptions are cancelled when the view is destroyed.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.dranotra.R;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.UserDataManagerKt;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.ui.base.BaseDialogFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.SettingFacebookFragmentRequest;
import com.dranotra.ui.request.fragment.VerifyShopFragmentRequest;

import io.reactivex.disposables.CompositeDisposable;

public class ShopVerifyDialogFragment extends BaseDialogFragment {
  /**
   * Also the tag that onDestroyView passes to cancelAll on the shared request queue.
   */
  public static final String TAG = ShopVerifyDialogFragment.class.getSimpleName();
  /**
   * Matched in onActivityResult to pick up the shop returned by the ID-card verification screen.
   */
  private static final int    REQUEST_VERIFY_SHOP     = 4;
  // Facebook
  private static final int    REQUEST_CONNECT_FACEBOOK = 5;
  /**
   * Optional. It is null-checked before use, so the dialog works without one.
   */
  private OnVerifiedListener mListener;
  /**
   * Holds all displayed state. init sets it, onActivityResult replaces its shop, and
   * onSaveInstanceState persists it.
   */
  private UserModel          mUser;
  private RequestQueue       mRequestQueue;
  /**
   * Created in onCreate and disposed in onDestroyView, so a confirm-email result that arrives
   * after the view is gone is dropped.
   */
  private CompositeDisposable mCompositeDisposable;
  @BindView(R.id.dialog_shop_avatar)
  ImageView    mShopAvatar;
  @BindView(R.id.dialog_shop_name)
  TextView     mShopName;
  @BindView(R.id.dialog_verify_id_card)
  ToggleButton mShopVerifyIdCard;
  @BindView(R.id.dialog_verify_mail)
  ToggleButton mShopVerifyEmail;
  @BindView(R.id.dialog_verify_facebook)
  ToggleButton mShopVerifyFacebook;
  public ShopVerifyDialogFragment() {
  }
  /**
   * Stores the user under the UserModel class-name key, the same key init and onSaveInstanceState
   * use. Passing it as arguments lets the system recreate the fragment through the empty
   * constructor and still find the user.
   */
  public static ShopVerifyDialogFragment newInstance(UserModel user) {
    Bundle args = new Bundle();
    args.putParcelable(UserModel.class.getName(), user);
    ShopVerifyDialogFragment verifyShopFragment = new ShopVerifyDialogFragment();
    verifyShopFragment.setArguments(args);
    return verifyShopFragment;
  }
  public void setOnVerifiedListener(OnVerifiedListener listener) {
    mListener = listener;
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs in onCreate so the no-title style and dialog theme apply before the dialog window is
    // built.
    setStyle(STYLE_NO_TITLE, R.style.AppTheme_DranoTra_FragmentDialog);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mCompositeDisposable = new CompositeDisposable();
  }
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_verify_shop, container, false);
    // Binding must happen before init, because init writes to the bound name, avatar and toggle
    // views.
    ButterKnife.bind(this, view);
    setupDialog();
    init(savedInstanceState);
    return view;
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels queued requests tagged TAG and disposes subscriptions, so no callback reaches the
    // views after they are released.
    mRequestQueue.cancelAll(TAG);
    mCompositeDisposable.dispose();
  }
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the current mUser, including a shop replaced by onActivityResult, so a recreated
    // dialog shows the latest verification state instead of the original arguments.
    outState.putParcelable(UserModel.class.getName(), mUser);
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK is ignored.
    if (Activity.RESULT_OK == resultCode) {
      if (REQUEST_VERIFY_SHOP == requestCode) {
        // The verification screen returns the updated ShopModel under its class-name key. Putting
        // it on mUser lets displayStatus re-read isVerify, and the listener receives the same
        // object.
        ShopModel shop = data.getParcelableExtra(ShopModel.class.getName());
        mUser.setShop(shop);
        displayStatus(mUser);
        if (mListener != null) {
          mListener.onShopVerified(shop);
        }
      }
    }
  }
  @OnClick(R.id.dialog_close)
  public void onClickCloseDialog() {
    dismiss();
  }
  @OnClick(R.id.dialog_verify_id_card)
  public void onClickVerifyIdCard() {
    // A ToggleButton flips its own checked state before its click listener runs, so flipping it
    // again here keeps the toggle reflecting the verification state rather than the tap. Verified
    // rows are disabled, so only unverified rows reach this.
    mShopVerifyIdCard.setChecked(!mShopVerifyIdCard.isChecked());
    // The current shop is handed to the verification screen, and the result comes back to this
    // fragment under REQUEST_VERIFY_SHOP.
    startActivityForResult(new VerifyShopFragmentRequest(mUser.getShop()).buildIntent(getContext()),
        REQUEST_VERIFY_SHOP);
  }
  @OnClick(R.id.dialog_verify_mail)
  public void onClickVerifyMail() {
    // Undoes the ToggleButton's automatic flip, as in onClickVerifyIdCard, before starting the
    // confirmation call.
    mShopVerifyEmail.setChecked(!mShopVerifyEmail.isChecked());
    confirmEmail();
  }
  @OnClick(R.id.dialog_verify_facebook)
  public void onClickVerifyFacebook() {
    mShopVerifyFacebook.setChecked(!mShopVerifyFacebook.isChecked());
    // Undoes the automatic flip, then opens the Facebook settings screen under
    // REQUEST_CONNECT_FACEBOOK.
    startActivityForResult(new SettingFacebookFragmentRequest().buildIntent(getContext()),
        REQUEST_CONNECT_FACEBOOK);
  }
  private void setUser(UserModel user) {
    mUser = user;
  }
  private void setupDialog() {
    // With this off, the back key and outside touches do not close the dialog, so the close
    // button's dismiss is the way out.
    setCancelable(false);
  }
  private void init(Bundle savedInstanceState) {
    // First creation reads the arguments from newInstance. Recreation reads the saved state, which
    // may hold a newer shop than the arguments.
    if (savedInstanceState == null) {
      setUser((UserModel) getArguments().getParcelable(UserModel.class.getName()));
    } else {
      setUser((UserModel) savedInstanceState.getParcelable(UserModel.class.getName()));
    }
    // Requires mUser and its shop to be non-null, because both display methods dereference them.
    displayShop(mUser.getShop());
    displayStatus(mUser);
  }
  private void displayShop(ShopModel shop) {
    mShopName.setText(shop.getName());
    ImageViewExtensionsKt.loadShopLogo(mShopAvatar, shop.getLogo(), R.dimen.shop_logo_size_medium);
  }
  /**
   * Applies one rule to all three rows. Verified means checked, icon only, gray text and disabled.
   * Unverified means unchecked, a next arrow on the right, blue text and enabled. For example,
   * with isVerify true and isVerifyEmail false, the ID-card row turns gray and untappable while
   * the email row stays blue with an arrow. Disabling is what stops a verified row from starting
   * its flow again.
   */
  private void displayStatus(UserModel user) {
    boolean verifyIdCard = user.getShop().isVerify();
    boolean verifyMail = user.isVerifyEmail();
    boolean verifyFacebook = user.isLinkFacebook();
    Resources resources = getResources();
    mShopVerifyIdCard.setChecked(verifyIdCard);
    if (verifyIdCard) {
      mShopVerifyIdCard.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_toggle_verify_idcard_bg, 0, 0, 0);
      mShopVerifyIdCard.setTextColor(resources.getColor(R.color.gray));
      mShopVerifyIdCard.setEnabled(false);
    } else {
      mShopVerifyIdCard.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_toggle_verify_idcard_bg, 0, R.drawable.icon_next, 0);
      mShopVerifyIdCard.setTextColor(resources.getColor(R.color.blue));
      mShopVerifyIdCard.setEnabled(true);
    }
    mShopVerifyEmail.setChecked(verifyMail);
    if (verifyMail) {
      mShopVerifyEmail.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_toggle_verify_email_bg, 0, 0, 0);
      mShopVerifyEmail.setTextColor(resources.getColor(R.color.gray));
      mShopVerifyEmail.setEnabled(false);
    } else {
      mShopVerifyEmail.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_toggle_verify_email_bg, 0, R.drawable.icon_next, 0);
      mShopVerifyEmail.setTextColor(resources.getColor(R.color.blue));
      mShopVerifyEmail.setEnabled(true);
    }
    mShopVerifyFacebook.setChecked(verifyFacebook);
    if (verifyFacebook) {
      mShopVerifyFacebook.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_toggle_verify_fb_bg, 0, 0, 0);
      mShopVerifyFacebook.setTextColor(resources.getColor(R.color.gray));
      mShopVerifyFacebook.setEnabled(false);
    } else {
      mShopVerifyFacebook.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_toggle_verify_fb_bg, 0, R.drawable.icon_next, 0);
      mShopVerifyFacebook.setTextColor(resources.getColor(R.color.blue));
      mShopVerifyFacebook.setEnabled(true);
    }
  }
  private void confirmEmail() {
    DataManager dataManager = DataManager.getInstance(getContext());
    // Adding the subscription to the composite lets onDestroyView dispose it. ConfirmEmailObserver
    // shows the outcome.
    mCompositeDisposable.add(UserDataManagerKt.confirmEmail(dataManager).subscribeWith(new ConfirmEmailObserver()));
    // Runs right after subscribing, not when the confirmation call completes.
    getActivity().invalidateOptionsMenu();
  }
  @SuppressWarnings("unused")
  public interface OnVerifiedListener {
    void onShopVerified(ShopModel shop);
  }
  /**
   * The JSON body is ignored; only the arrival of a value counts as success.
   */
  private final class ConfirmEmailObserver extends DefaultObserver<JsonElement> {
    @Override
    public void onError(@Nullable Throwable e) {
      // Uses a fixed fallback text when no throwable is supplied, and otherwise shows the
      // throwable's message.
      showFailure(e == null ? "Can not confirm email" : e.getMessage());
    }
    @Override
    public void onNext(JsonElement jsonElement) {
      // The success text is formatted with the email currently held on mUser.
      showCompleted(getString(R.string.verify_email_detail, mUser.getEmail()));
    }
  }
}
