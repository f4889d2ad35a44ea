/*
 * Changes the signed-in user's password from two text fields. The user is read from
 * PreferencesHelper when the view is built. The save menu item runs validate, and only when that
 * passes does it show a progress dialog, send an UpdateUserRequest tagged with TAG through the
 * Volley queue, and hide the keyboard. The response callback dismisses the dialog, then either
 * stores the returned user and closes the activity, or shows a retry message.
 */
package com.dranotra.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdateUserRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.PreferencesHelper;

public class SettingPasswordFragment extends BaseFragment {

  public static final String TAG = "com.dranotra.ui.activity.SettingPasswordActivity";
  private PreferencesHelper mPreferencesHelper;
  private RequestQueue mRequestQueue;
  private EditText mPasswordView;
  private EditText mConfirmPasswordView;
  /**
   * Shown while the update is in flight; onSaveUser dismisses it, so it must be set before the
   * request is queued.
   */
  private ProgressDialog mDialog;
  private UserModel mUser;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mPreferencesHelper = PreferencesHelper.getInstance(getContext());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_setting_password, container, false);
    setTitle(R.string.change_password);

    mPasswordView = view.findViewById(R.id.setting_password_editview);
    mConfirmPasswordView = view.findViewById(R.id.setting_confirmpassword_editview);
    mUser = mPreferencesHelper.getUser();

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Volley does not deliver responses for requests cancelled by tag, so a late answer never
    // reaches onSaveUser after the view is gone.
    mRequestQueue.cancelAll(TAG);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.setting_password, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_settings_password)
      onClickSaveUser();
    return true;
  }

  private void onClickSaveUser() {
    if (validate()) {
      mDialog = ProgressDialog.show(getContext(), "", "Uploading...");
      String password = mPasswordView.getText().toString();
      String confirmPassword = mPasswordView.getText().toString();

      // The request starts from the stored user's request form and then carries the password
      // fields.
      UpdateUserRequest request = new UpdateUserRequest(mUser.getRequest());
      request.setPassword(password);
      request.setConfirm(confirmPassword);
      request.setTag(TAG);
      request.setListener(new Response.Listener<SsEvent<User>>() {
        @Override
        public void onResponse(SsEvent<User> event) {
          onSaveUser(event);
        }
      });
      mRequestQueue.add(request);

      InputMethodManager imm =
        (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(mPasswordView.getWindowToken(), 0);
    }
  }

  /**
   * Checks run in a fixed order and report only the first failure: empty confirmation, then a
   * password that is empty or under 6 characters, then a mismatch. For example, "abc12" confirmed
   * as "abc12" fails on length, and "abcdef" confirmed as "abcdeg" fails on equality.
   */
  private boolean validate() {
    boolean cancel = false;
    EditText focusView = null;
    String errorMessage = null;
    String password = mPasswordView.getText().toString();
    String confirmPassword = mConfirmPasswordView.getText().toString();

    if (TextUtils.isEmpty(confirmPassword)) {
      errorMessage = getString(R.string.require_confirm_password);
      focusView = mConfirmPasswordView;
      cancel = true;
    } else if (TextUtils.isEmpty(password) || password.length() < 6) {
      errorMessage = getString(R.string.require_password_lenght);
      focusView = mPasswordView;
      cancel = true;
    } else if (!password.equals(confirmPassword)) {
      // A mismatch is shown as an alert rather than a field error, and it returns directly,
      // skipping the focus step below.
      alert(R.string.require_new_and_confirm_equality);
      return false;
    }

    if (cancel) {
      // focusView is never null here, because every branch that sets cancel also sets focusView.
      focusView.requestFocus();
      focusView.setError(errorMessage);
      return false;
    }

    return true;
  }

  private void onSaveUser(SsEvent<User> event) {
    // Dismissed on both outcomes, before the result is checked.
    mDialog.dismiss();
    if (!event.isError()) {
      UserModel user = new UserModel(event.getMessage());
      mPreferencesHelper.storeUser(user);
      mUser = user;
      alert(R.string.complete);
      finishActivity();
    } else alert(R.string.error_try_again);
  }
}
