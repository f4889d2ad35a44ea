/*
 * Settings screen that shows the stored user's profile in editable fields, saves edits to the
 * server, and opens sub-settings screens, the language choice, email confirmation and logout. The
 * cached user in mUser, read from PreferencesHelper, is the baseline that validate,
 * createUpdateUser and isDirty compare the fields against. It is reloaded when a linked screen
 * returns a result, replaced after a successful save, and reloaded on an error-free UPDATE_USER
 * bus event. Saving runs validate, sends an UpdateUserRequest carrying only the changed fields,
 * and onSaveUser stores the returned user. Logout is a chain: confirm dialog, RemoveDeviceRequest,
 * LogoutRequest, then local session clearing and a jump to the startup activity.
 */
package com.dranotra.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.facebook.login.LoginManager;
import com.google.gson.JsonElement;
import com.dranotra.R;
import com.dranotra.SsApplicationInfo;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.UserDataManagerKt;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.LogoutRequest;
import com.dranotra.service.remote.request.RemoveDeviceRequest;
import com.dranotra.service.remote.request.UpdateUserRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.AccessModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.SettingCreditCardFragmentRequest;
import com.dranotra.ui.request.fragment.SettingFacebookFragmentRequest;
import com.dranotra.ui.request.fragment.SettingInstagramFragmentRequest;
import com.dranotra.ui.request.fragment.SettingNotificationFragmentRequest;
import com.dranotra.ui.request.fragment.SettingPasswordFragmentRequest;
import com.dranotra.ui.request.fragment.SettingShippingFragmentRequest;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.FCMUtil;
import com.dranotra.util.LocaleHelper;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SettingFragment extends BaseFragment {
  /**
   * Serves both as the Volley tag cancelled in onDestroyView and as the prefix of the focus
   * argument key.
   */
  public static final String TAG = "com.dranotra.activity.fragment.SettingFragment";

  /**
   * Index order matters: onClickSettingMarket maps position 0 to "en" and position 1 to "th".
   */
  private static final CharSequence[] SETTING_LANGUAGE = {"English", "ไทย"};
  /**
   * Request codes for the linked-account screens; onActivityResult does not check them and reloads
   * the user for any code.
   */
  private static final int REQUEST_CODE_FACEBOOK = 1;
  private static final int REQUEST_CODE_INSTAGRAM = 2;

  /**
   * Boolean argument key; when true, onCreateView puts focus on the detail field and asks for the
   * soft keyboard.
   */
  public static final String REQUEST_PARAM_FOCUS_USER_DETAIL = TAG+":focus-user-detail";

  @BindView(R.id.setting_firstname_editview) EditText mFirstnameView;
  @BindView(R.id.setting_lastname_editview) EditText mLastnameView;
  @BindView(R.id.setting_username_editview) EditText mUsernameView;
  @BindView(R.id.setting_email_editview) EditText mEmailView;
  @BindView(R.id.setting_more_detail_editview) EditText mMoreDetailView;
  @BindView(R.id.facebook) CheckBox mFacebookBtn;
  @BindView(R.id.instagram) CheckBox mInstagramBtn;
  @BindView(R.id.setting_version) TextView mVersionView;
  @BindView(R.id.setting_join_date) TextView mJoinDateView;
  @BindView(R.id.setting_confirm_email_button) Button mConfirmEmailButton;

  private RequestQueue mRequestQueue;
  private SsApplicationInfo mAppInfo;
  private PreferencesHelper mPreferencesHelper;
  private boolean mIsFocusUserDetail;
  /**
   * Baseline user every change check compares against; it must be non-null once the view exists,
   * because validate, isDirty and createUpdateUser dereference it directly.
   */
  private UserModel mUser;
  /**
   * Save progress dialog, dismissed only in onSaveUser.
   */
  private ProgressDialog mDialog;
  /**
   * Logout progress dialog, set to null after the logout response dismisses it.
   */
  private ProgressDialog mLoadingDialog;
  /**
   * Holds the confirm-email subscription so onDestroyView can drop it.
   */
  private CompositeDisposable mCompositeDisposable;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mAppInfo = getBaseActivity().getSSAplicaiton().getSsApplicationInfo();
    mPreferencesHelper = PreferencesHelper.getInstance(getContext());
    mCompositeDisposable = new CompositeDisposable();
    // A missing key defaults to false, so the field is only focused when the caller asks for it.
    mIsFocusUserDetail = getNonEmptyArguments().getBoolean(REQUEST_PARAM_FOCUS_USER_DETAIL, false);
  }

  @Override public void onResume() {
    super.onResume();
    // Refills the fields from mUser on every resume, so text typed but not saved is replaced when
    // the user comes back from another screen.
    displayUserDetail();
  }

  /**
   * Cancels every queued request tagged TAG, so no response listener here runs after the view is
   * gone. This includes the save, and the remove-device and logout chain.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    mRequestQueue.cancelAll(TAG);
    mCompositeDisposable.clear();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_setting, container, false);
    ButterKnife.bind(this, view);
    setTitle(R.string.setting);

    // mUser is dereferenced on the next lines, so getUser must return a model here. Both
    // checkboxes start from stored local state rather than from a server call.
    mUser = mPreferencesHelper.getUser();
    mFacebookBtn.setChecked(mUser.isLinkFacebook());
    mInstagramBtn.setChecked(mPreferencesHelper.isIGSessionExist());
    // The confirm button stays visible only while the stored user's email is unverified.
    mConfirmEmailButton.setVisibility(mUser.isVerifyEmail() ? View.GONE : View.VISIBLE);

    if (mIsFocusUserDetail) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      // Requests the keyboard for the detail field, then makes it focusable and focuses it so
      // typing goes there.
      imm.showSoftInput(mMoreDetailView, InputMethodManager.SHOW_IMPLICIT);
      mMoreDetailView.setFocusableInTouchMode(true);
      mMoreDetailView.requestFocus();
    }

    return view;
  }

  /**
   * Copies mUser into the fields and labels. Fields keep their old text when mUser is null.
   */
  private void displayUserDetail() {
    if (mUser != null) {
      mFirstnameView.setText(mUser.getFirstname());
      mLastnameView.setText(mUser.getLastname());
      mUsernameView.setText(mUser.getUsername());
      mEmailView.setText(mUser.getEmail());
      mMoreDetailView.setText(mUser.getDetail());

      // Joins the localized label and the app's version name with one space.
      mVersionView.setText(String.format("%s %s",getResources().getText(R.string.version), mAppInfo.getApplicationVersionName()));

      // The fixed pattern and Locale.US keep the join date in day/month/four-digit-year order with
      // ASCII digits, whatever language the app is set to.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

      AccessModel accessModel = mUser.getAccessModel();
      // Without an access model the join-date label is left as it was.
      if (accessModel != null) mJoinDateView.setText(String.format("%s %s",getResources().getText(R.string.join),simpleDateFormat.format(accessModel.getCreatedDate())));
    }

    // Runs even when mUser is null, since the Instagram state comes from the stored session, not
    // from the user model.
    mInstagramBtn.setChecked(mPreferencesHelper.isIGSessionExist());
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu is not invoked and the save item never
    // appears.
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.setting, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The save item triggers saving, and the call still falls through to the superclass result.
    if (item.getItemId() == R.id.action_settings) onClickSaveUser();
    return super.onOptionsItemSelected(item);
  }

  private void onClickSaveUser() {
    // Nothing is sent and no dialog opens when validate fails or nothing changed.
    if (validate()) {
      String message = getString(R.string.uploading);
      mDialog = ProgressDialog.show(getActivity(), "", message);
      UserModel userUpdate = createUpdateUser(mUser);
      UpdateUserRequest request = new UpdateUserRequest(userUpdate.getRequest());
      // The tag lets onDestroyView cancel the request, so onSaveUser cannot run on a destroyed
      // view.
      request.setTag(TAG);
      request.setListener(new Response.Listener<SsEvent<User>>() {
        @Override public void onResponse(SsEvent<User> response) {
          onSaveUser(response);
        }
      });
      mRequestQueue.add(request);
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      // Any view in the window gives a usable token; the first-name field is used to close the
      // keyboard.
      imm.hideSoftInputFromWindow(mFirstnameView.getWindowToken(), 0);
    }
  }

  /**
   * Returns false for invalid input, after an alert or a field error, and also when every trimmed
   * field equals the stored user. Empty required fields are reported first, in the order email,
   * username, first name, last name, and only the first empty one is shown. Length and format
   * rules run only on fields that changed.
   */
  private boolean validate() {
    String firstnameInput = mFirstnameView.getText().toString().trim();
    String lastnameInput = mLastnameView.getText().toString().trim();
    String emailInput = mEmailView.getText().toString().trim();
    String moreDetailInput = mMoreDetailView.getText().toString().trim();
    String userName = mUsernameView.getText().toString().trim();
    boolean isUnchanged = true;

    if (TextUtils.isEmpty(emailInput)) {
      alert(getString(R.string.validate_require_field, "email"));
      return false;
    } else if (TextUtils.isEmpty(userName)) {
      alert(getString(R.string.validate_require_field, "username"));
      return false;
    } else if (TextUtils.isEmpty(firstnameInput)) {
      alert(getString(R.string.validate_require_field, "first name"));
      return false;
    } else if (TextUtils.isEmpty(lastnameInput)) {
      alert(getString(R.string.validate_require_field, "last name"));
      return false;
    }

    // Example: input equal to the stored first name skips the length check, while a changed
    // 51-character name fails with a field error.
    if (!mUser.getFirstname().equals(firstnameInput)) {
      if (firstnameInput.length() > 50) {
        String msg = getString(R.string.validate_firstname_length);
        mFirstnameView.setError(msg);
        return false;
      }

      isUnchanged = false;
    }
    if (!mUser.getLastname().equals(lastnameInput)) {
      if (lastnameInput.length() > 50) {
        String msg = getString(R.string.validate_lastname_length);
        mLastnameView.setError(msg);
        return false;
      }

      isUnchanged = false;
    }
    if (!mUser.getUsername().equals(userName)) {
      // A changed username must be 5 to 50 characters of letters, digits, underscore or dot. For
      // example, "ab_1" fails the minimum at 4 characters and "a.b_c" passes.
      if (userName.length() < 5) {
        String minUsernameMsg = getString(R.string.validate_username_min_length);
        mUsernameView.setError(minUsernameMsg);
        return false;
      } else if (userName.length() > 50) {
        String msg = getString(R.string.validate_username_max_length);
        mUsernameView.setError(msg);
        return false;
      } else if (!userName.matches("[a-zA-Z0-9_.]+")) {
        String msg = getString(R.string.validate_username_special_expression);
        mUsernameView.setError(msg);
        return false;
      }

      isUnchanged = false;
    }
    if (!mUser.getEmail().equals(emailInput)) {
      if (!emailInput.matches("[\\w.+-]+@[\\w.-]+\\.[\\w.-]+")) {
        String msg = getString(R.string.validate_email_format);
        mEmailView.setError(msg);
        return false;
      }

      isUnchanged = false;
    }

    // valid only when at least one field differs from the stored user
    return !isUnchanged || !mUser.getDetail().equals(moreDetailInput);
  }

  /**
   * Builds a fresh model holding only the fields whose trimmed input differs from storedUser.
   * Unchanged fields keep the UserModel defaults.
   */
  private UserModel createUpdateUser(UserModel storedUser) {
    // Fields left unset carry whatever UserModel's no-argument constructor gives them. The detail
    // text is sent when changed, with no length or format check.
    UserModel user = new UserModel();
    String firstnameInput = mFirstnameView.getText().toString().trim();
    String lastnameInput = mLastnameView.getText().toString().trim();
    String emailInput = mEmailView.getText().toString().trim();
    String moreDetailInput = mMoreDetailView.getText().toString().trim();
    String usernameInput = mUsernameView.getText().toString().trim();

    if (!storedUser.getFirstname().equals(firstnameInput)) {
      user.setFirstname(firstnameInput);
    }

    if (!storedUser.getLastname().equals(lastnameInput)) {
      user.setLastname(lastnameInput);
    }

    if (!storedUser.getDetail().equals(moreDetailInput)) {
      user.setDetail(moreDetailInput);
    }

    if (!storedUser.getEmail().equals(emailInput)) {
      user.setEmail(emailInput);
    }

    if (!storedUser.getUsername().equals(usernameInput)) {
      user.setUsername(usernameInput);
    }

    return user;
  }

  @OnClick(R.id.setting_language)
  public void onClickSettingMarket() {
    // Preselects English only when the stored language is "en"; any other value preselects the
    // second entry.
    int language = ("en".equalsIgnoreCase(LocaleHelper.getLanguage(getContext())))?0:1;
    new AlertDialog
        .Builder(getContext())
        .setSingleChoiceItems(SETTING_LANGUAGE, language, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int position) {
            String lauguageCode = "";
            switch (position) {
              case 0:
                lauguageCode = "en";
                break;
              case 1:
                lauguageCode = "th";
                break;
            }

            // Saves the chosen locale before the dialog closes and the activity is rebuilt.
            LocaleHelper.setLocale(getContext(), lauguageCode);
            dialog.dismiss();

            // Rebuilds the activity so every view reloads its text in the new locale.
            getActivity().recreate();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .setTitle(R.string.change_language)
        .show();
  }

  @OnClick(R.id.setting_password)
  public void onClickSettingPassword() {
    navigateTo(new SettingPasswordFragmentRequest());
  }

  @OnClick(R.id.setting_notification)
  public void onClickSettingNotification() {
    navigateTo(new SettingNotificationFragmentRequest());
  }

  @OnClick(R.id.facebook)
  public void onClickFacebook() {
    // The checkbox has already toggled itself on click, so toggling again restores its previous
    // state. For Facebook, the real state is set in onActivityResult after the linked screen
    // returns.
    mFacebookBtn.setChecked(!mFacebookBtn.isChecked());
    navigateTo(new SettingFacebookFragmentRequest(), REQUEST_CODE_FACEBOOK);
  }

  @OnClick(R.id.instagram)
  public void onClickInstagram() {
    // Same reversal as for Facebook; the Instagram state is refreshed from the stored session by
    // displayUserDetail when this fragment resumes.
    mInstagramBtn.setChecked(!mInstagramBtn.isChecked());
    navigateTo(new SettingInstagramFragmentRequest(), REQUEST_CODE_INSTAGRAM);
  }

  @OnClick(R.id.logout)
  public void onClickLogout() {
    new SSDialog.Builder(getContext())
        .setTitle(R.string.logout)
        .setMessage(R.string.logout_confirm)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            // The logout chain starts only after the user confirms.
            removeDevice();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  @OnClick(R.id.setting_confirm_email_button)
  public void onClickConfirmEmail() {
    DataManager dataManager = DataManager.getInstance(getContext());
    // Adding to the composite lets onDestroyView drop the subscription before a result arrives.
    mCompositeDisposable.add(UserDataManagerKt.confirmEmail(dataManager).subscribeWith(new ConfirmEmailObserver()));
    // The button is hidden as soon as the request starts, whatever the outcome; onCreateView shows
    // it again while the stored user is still unverified.
    mConfirmEmailButton.setVisibility(View.GONE);
  }

  private final class ConfirmEmailObserver extends DefaultObserver<JsonElement> {
    @Override public void onError(@Nullable Throwable e) {
      // Falls back to a generic failure text when no throwable is supplied.
      alert(e == null ? getString(R.string.alert_fail_confirm_email) : e.getMessage());
    }

    @Override public void onNext(JsonElement element) {
      new SSDialog.Builder(getActivity())
          .setTitle(R.string.verify_email_check)
          .setMessage(getString(R.string.verify_email_detail, mUser.getEmail()))
          .setPositiveButton(R.string.ok, null)
          .create()
          .show();
    }
  }

  @OnClick(R.id.setting_payment)
  public void onClickSettingPayment() {
    navigateTo(new SettingCreditCardFragmentRequest());
  }

  @OnClick(R.id.setting_shipping)
  public void onClickSettingShippingAddress() {
    navigateTo(new SettingShippingFragmentRequest());
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads from preferences for every request and result code, so the Facebook checkbox
    // reflects whatever the linked screen stored.
    mUser = mPreferencesHelper.getUser();
    mFacebookBtn.setChecked(mUser.isLinkFacebook());
  }

  private void onSaveUser(SsEvent<User> response) {
    mDialog.dismiss();
    if (response.isSuccess()) {
      // The new model replaces both the stored copy and the baseline, so later change checks
      // compare against the saved values.
      UserModel userModel = new UserModel(response.getMessage());
      mPreferencesHelper.storeUser(userModel);
      mUser = userModel;
      alert(R.string.complete);
      SsUiEvent ssUiEvent = new SsUiEvent(EventUiType.UPDATE_USER, mUser);
      getBus().post(ssUiEvent);
    } else {
      alert(response.getError().getMessage());
      // On failure the fields are refilled from the unchanged mUser, which discards the rejected
      // edits.
      displayUserDetail();
    }
  }

  @Override public void onBackPressed() {
    // Leaving with unsaved edits asks first; OK finishes the activity without saving, and Cancel
    // stays on the screen.
    if (isDirty()) {
      new SSDialog
          .Builder(getContext())
          .setTitle(R.string.dialog_title_warning)
          .setMessage(R.string.dialog_message_warning_setting_not_update)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              finishActivity();
            }
          })
          .setNegativeButton(R.string.cancel, null)
          .show();
    } else {
      super.onBackPressed();
    }
  }

  @Subscribe
  public void onEvent(SsUiEvent event) {
    // Only UPDATE_USER events are handled; other types are ignored.
    switch (event.getType()) {
      case UPDATE_USER:
        onUpdateUser(event);
        break;
    }
  }

  private void removeDevice() {
    String message = getString(R.string.dialog_message_proceeding_waiting);
    // Indeterminate dialog covering both requests; it is dismissed in the logout listener.
    mLoadingDialog = ProgressDialog.show(getContext(), "", message, true);

    RemoveDeviceRequest removeDeviceRequest = new RemoveDeviceRequest();
    removeDeviceRequest.setTag(TAG);
    removeDeviceRequest.setListener(new Response.Listener<SsEvent<User>>() {
      @Override public void onResponse(SsEvent<User> data) {
        // Logout is sent once the remove-device response arrives; the response content is not
        // inspected.
        logout();
      }
    });
    mRequestQueue.add(removeDeviceRequest);
  }

  private void logout() {
    LogoutRequest logoutRequest = new LogoutRequest();
    logoutRequest.setTag(TAG);
    logoutRequest.setListener(new Response.Listener<SsEvent<User>>() {
      @Override public void onResponse(SsEvent<User> data) {
        // The null check plus the reset ensure dismiss runs at most once per dialog.
        if (mLoadingDialog != null) {
          mLoadingDialog.dismiss();
          mLoadingDialog = null;
        }

        FCMUtil fcmUtil = new FCMUtil();
        fcmUtil.clearFCMInstanceId();

        // Local state is wiped only after the server logout response, then the app returns to its
        // startup screen.
        clearUserSession();
        startStartUpActivity();
      }
    });
    mRequestQueue.add(logoutRequest);
  }

  private void clearUserSession() {
    ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    mPreferencesHelper.clear();
    DataManager.clear();
    // Also ends the Facebook SDK login so the next login does not reuse it.
    LoginManager.getInstance().logOut();
  }

  /**
   * Compares the raw, untrimmed text of first name, last name, email and detail against mUser. For
   * example, a trailing space typed after the email counts as a change here.
   */
  private boolean isDirty() {
    String firstnameInput = mFirstnameView.getText().toString();
    String lastnameInput = mLastnameView.getText().toString();
    String emailInput = mEmailView.getText().toString();
    String moreDetailInput = mMoreDetailView.getText().toString();

    return !mUser.getFirstname().equals(firstnameInput) || !mUser.getLastname().equals(lastnameInput)
        || !mUser.getEmail().equals(emailInput) || !mUser.getDetail().equals(moreDetailInput);
  }

  private void onUpdateUser(SsUiEvent event) {
    // mUser is reloaded from preferences only when the event reports no error.
    if (!event.getErrorEntity()) {
      mUser = mPreferencesHelper.getUser();
    }
  }
}
