/*
 * Runs account sign-up for both email and Facebook users. It builds the form, checks fields
 * locally and usernames against the server, then sends a registration request. On success it
 * chains a login request and a user fetch, stores the fetched user and finishes the activity with
 * RESULT_OK. Every request carries TAG so that onDestroyView can cancel the whole chain. mEmail
 * and mPassword carry the submitted credentials from register to login and are kept across
 * recreation through the saved instance state.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.analytic.Analytics;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CheckUsernameRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.LoginRequest;
import com.dranotra.service.remote.request.RegisterRequest;
import com.dranotra.service.remote.response.Authentication;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.FacebookModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.DeviceUUID;
import com.dranotra.util.FCMUtil;
import com.dranotra.util.PreferencesHelper;
import com.dranotra.util.UserEmailFetcher;

import java.util.Random;

public class RegisterFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
  public static final String REQUEST_PARAM_IS_FACEBOOK_USER = "isFacebookUser";
  /**
   * Used as the Volley request tag on every request sent here, so the single cancelAll(TAG) in
   * onDestroyView reaches all of them.
   */
  public static final String TAG = "com.dranotra.activity.RegisterActivity";

  private static final String SAVED_STATE_EMAIL = "savedStateEmail";
  private static final String SAVED_STATE_PASSWORD = "avedStatePassword";
  /**
   * These are compared as domain and code pairs in onRegisterEvent; both errors share domain 2000
   * and differ only by code, 1000 for username and 1001 for email.
   */
  private static final int EXISTING_USERNAME_ERROR_DOMAIN = 2000;
  private static final int EXISTING_USERNAME_ERROR_CODE = 1000;
  private static final int EXISTING_EMAIL_ERROR_DOMAIN = 2000;
  private static final int EXISTING_EMAIL_ERROR_CODE = 1001;

  private EditText mUsernameView;
  private EditText mPasswordView;
  private EditText mFirstnameView;
  private EditText mLastnameView;
  private EditText mEmailView;
  private TextView mFacebookNameView;
  private ImageView mFacebookAvatarView;
  private ProgressBar mUsernameProgressbar;

  /**
   * Read once from the arguments; it picks which layout panel is hidden, the analytics label,
   * whether name and gender are required, and whether Facebook fields go into the request.
   */
  private boolean mIsFacebookUser;
  private RequestQueue mRequestQueue;
  private String mEmail;
  private String mPassword;
  private String mGenderText;
  /**
   * True only after the server reported the username as free and the text was not edited since;
   * the text watcher resets it on any change.
   */
  private boolean mIsValidUsername;
  private UserModel mUserModel;
  private Analytics mAnalytics;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mAnalytics = SSAnalytics.getInstance(getContext());
    Bundle arguments = getNonEmptyArguments();
    // On the Facebook path both displayFacebookUser and register dereference this model and its
    // Facebook data, so the arguments must carry it whenever the Facebook flag is true.
    mUserModel = arguments.getParcelable("com.dranotra.ui.model.UserModel");
    mIsFacebookUser = arguments.getBoolean(REQUEST_PARAM_IS_FACEBOOK_USER, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.activity_register, container, false);
    setTitle(R.string.register);

    ImageView headerImageView = (ImageView) rootView.findViewById(R.id.register_image_header);
    mFacebookAvatarView = (ImageView) rootView.findViewById(R.id.register_user_avatar);
    mFacebookNameView = (TextView) rootView.findViewById(R.id.register_facebook_name);
    mUsernameProgressbar = (ProgressBar) rootView.findViewById(R.id.register_username_progressbar);
    mUsernameView = (EditText) rootView.findViewById(R.id.register_username_editview);
    mPasswordView = (EditText) rootView.findViewById(R.id.register_password_editview);
    mFirstnameView = (EditText) rootView.findViewById(R.id.register_firstname_editview);
    mLastnameView = (EditText) rootView.findViewById(R.id.register_lastname_editview);
    mEmailView = (EditText) rootView.findViewById(R.id.register_email_editview);
    RelativeLayout userPanelLayout = (RelativeLayout) rootView.findViewById(R.id.register_user_panel);
    RelativeLayout userProfileLayout = (RelativeLayout) rootView.findViewById(R.id.layout_user_profile);
    Spinner genderSpinner = (Spinner) rootView.findViewById(R.id.register_gender_editview);
    Button registerButton = (Button) rootView.findViewById(R.id.register_button);
    registerButton.setOnClickListener(this);

    //Set gender item to spinner
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseActivity(),
        R.array.genders_array, R.layout.gender_spinner_item);
    adapter.setDropDownViewResource(R.layout.gender_spinner_dropdown_item);
    genderSpinner.setAdapter(adapter);
    genderSpinner.setOnItemSelectedListener(this);

    ImageViewExtensionsKt.loadImageCrop(headerImageView, R.drawable.sign_up_img);

    // Exactly one of the two header layouts stays visible: Facebook users see the avatar panel,
    // email users see the profile layout.
    if (mIsFacebookUser) {
      mAnalytics.register("Facebook");
      userProfileLayout.setVisibility(View.GONE);
      displayFacebookUser(mUserModel);
    } else {
      mAnalytics.register("Email");
      userPanelLayout.setVisibility(View.GONE);
      displayEmailUser();
    }
    // Attached after the Facebook prefill, so those setText calls do not reset the flag, while
    // later edits, including the setText in suggestUsername, do.
    mUsernameView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit voids an earlier server confirmation and removes the tick or cross icon, so a
        // result for old text cannot make validate() skip the check.
        mIsValidUsername = false;
        mUsernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mUsernameProgressbar.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Kept so that login(), which runs after the registration response arrives, still has the
    // submitted credentials if the fragment was recreated in between.
    outState.putString(SAVED_STATE_EMAIL, mEmail);
    outState.putString(SAVED_STATE_PASSWORD, mPassword);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      mEmail = savedInstanceState.getString(SAVED_STATE_EMAIL);
      mPassword = savedInstanceState.getString(SAVED_STATE_PASSWORD);
    }
  }

  private void displayEmailUser() {
    String email = UserEmailFetcher.getEmail(getBaseActivity());
    // The field is only prefilled when an address was found; focus then moves to username, the
    // next required field.
    if (!TextUtils.isEmpty(email)) {
      mEmailView.setText(email);
      mUsernameView.requestFocus();
    }
  }

  private void displayFacebookUser(UserModel currentUser) {
    ImageViewExtensionsKt.loadAvatar(mFacebookAvatarView, currentUser.getAvatar());
    mFacebookNameView.setText(currentUser.getFullname());
    mUsernameView.setText(currentUser.getUsername());
    mFirstnameView.setText(currentUser.getFirstname());
    mLastnameView.setText(currentUser.getLastname());
    mEmailView.setText(currentUser.getEmail());
    mGenderText = currentUser.getGender();

    // Focus goes to the first empty field among email and username; when both came from Facebook,
    // password gets focus and the username is checked against the server at once.
    if (TextUtils.isEmpty(currentUser.getEmail())) {
      mEmailView.requestFocus();
    } else if (TextUtils.isEmpty(currentUser.getUsername())) {
      mUsernameView.requestFocus();
    } else {
      mPasswordView.requestFocus();
      validateUsername();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mUsernameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The username is checked when focus leaves a non-empty field; empty fields are left to
        // validate() on submit.
        if (!hasFocus && !TextUtils.isEmpty(mUsernameView.getText().toString())) {
          validateUsername();
        }
      }
    });
    mAnalytics.viewRegister();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Removing the listener while paused stops focus changes during teardown from firing a server
    // check.
    mUsernameView.setOnFocusChangeListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling by tag stops the delivery of pending responses, whose listeners would otherwise
    // touch views that no longer exist.
    mRequestQueue.cancelAll(TAG);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.register, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The menu item and the form button share one id, so both paths end in register().
    if (item.getItemId() == R.id.register_button) {
      register();
      return true;
    }
    return false;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.register_button) {
      register();
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    mGenderText = parent.getItemAtPosition(position).toString();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  private void register() {
    // Nothing is sent and no loading indicator appears unless every local check passes; validate()
    // has already shown the error.
    if (validate()) {
      showLoading();
      // Stored in fields instead of locals because login() reuses them after the registration
      // response.
      mEmail = mEmailView.getText().toString().trim();
      mPassword = mPasswordView.getText().toString().trim();
      String username = mUsernameView.getText().toString().trim();
      String firstname = mFirstnameView.getText().toString().trim();
      String lastname = mLastnameView.getText().toString().trim();
      String deviceUUID = new DeviceUUID(getContext()).getDeviceUUID().toString();

      // The password is passed twice, as value and confirmation, since the form has a single
      // password field.
      RegisterRequest.UserParam userParam = new RegisterRequest.UserParam(mEmail, username,
          firstname, lastname, mPassword, mPassword, mGenderText, "");
      RegisterRequest request = new RegisterRequest(userParam, deviceUUID);

      // Facebook sign-ups additionally send the Facebook id, token and email plus the avatar from
      // the passed-in model.
      if (mIsFacebookUser) {//fb
        FacebookModel facebookModel = mUserModel.getFacebook();
        RegisterRequest.FacebookParam facebookParam = new RegisterRequest.FacebookParam(
            facebookModel.getId(), facebookModel.getToken(), facebookModel.getEmail());
        request.setAvatar(mUserModel.getAvatar());
        request.setFacebook(facebookParam);
      }
      request.setTag(TAG);
      request.setListener(new Response.Listener<SsEvent<User>>() {
        @Override
        public void onResponse(SsEvent<User> response) {
          onRegisterEvent(response);
        }
      });
      mRequestQueue.add(request);
    }
  }

  private void validateUsername() {
    mUsernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    final String username = mUsernameView.getText().toString();
    mIsValidUsername = false;
    // The server is only asked when the local format rules pass; otherwise isValidUsername has
    // already set the cross icon and error.
    if (isValidUsername()) {
      mUsernameProgressbar.setVisibility(View.VISIBLE);
      CheckUsernameRequest request = new CheckUsernameRequest(username);
      // The event tag carries the username that was checked, so the response can be matched
      // against what the field holds when it arrives.
      request.setEventTag(username);
      request.setTag(TAG);
      request.setListener(new Response.Listener<SsEvent<Boolean>>() {
        @Override
        public void onResponse(SsEvent<Boolean> event) {
          mUsernameProgressbar.setVisibility(View.GONE);
          // A response counts only if it belongs to the current text. For example, a check sent
          // for "alice1" that returns after the field became "alice12" has a mismatching tag and
          // just shows the cross icon.
          if (event.isError()
              || !mUsernameView.getText().toString().equals(event.getTag())) {
            setInvalidUsernameSymbol();
            return;
          }
          // A true message means the name is already taken; false means it is free and earns the
          // tick and the valid flag.
          if (event.getMessage()) {//duplicated username
            setInvalidUsernameSymbol();
            mUsernameView.setError(getString(R.string.validate_username_duplicate));
          } else {
            mUsernameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_correct),
                null);
            mIsValidUsername = true;
          }
        }
      });
      mRequestQueue.add(request);
    }
  }

  private void setInvalidUsernameSymbol() {
    mUsernameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
        getResources().getDrawable(R.drawable.icon_wrong),
        null);
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which gets the error and focus:
   * required fields first, then length limits, then email format, then the username.
   */
  private boolean validate() {
    String username = mUsernameView.getText().toString().trim();
    String firstname = mFirstnameView.getText().toString().trim();
    String lastname = mLastnameView.getText().toString().trim();
    String email = mEmailView.getText().toString().trim();
    String password = mPasswordView.getText().toString().trim();

    if (TextUtils.isEmpty(email)) {
      mEmailView.setError(getString(R.string.validate_require_field, "email"));
      mEmailView.requestFocus();
    } else if (TextUtils.isEmpty(username)) {
      mUsernameView.setError(getString(R.string.validate_require_field, "username"));
      mUsernameView.requestFocus();
    } else if (TextUtils.isEmpty(password)) {
      mPasswordView.setError(getString(R.string.validate_require_field, "password"));
      mPasswordView.requestFocus();
    } else if (TextUtils.isEmpty(firstname) && !mIsFacebookUser) {
      mFirstnameView.setError(getString(R.string.validate_require_field, "first name"));
      mFirstnameView.requestFocus();
    } else if (TextUtils.isEmpty(lastname) && !mIsFacebookUser) {
      mLastnameView.setError(getString(R.string.validate_require_field, "last name"));
      mLastnameView.requestFocus();
    } else if (TextUtils.isEmpty(mGenderText) && !mIsFacebookUser) {
      alert(getString(R.string.validate_require_field, "gender"));
    } else if (password.length() < 6) {
      mPasswordView.setError(getString(R.string.validate_password_length));
      mPasswordView.requestFocus();
    } else if (firstname.length() > 50) {
      mFirstnameView.setError(getString(R.string.validate_firstname_length));
      mFirstnameView.requestFocus();
    } else if (lastname.length() > 50) {
      mLastnameView.setError(getString(R.string.validate_lastname_length));
      mLastnameView.requestFocus();
    } else if (!email.matches("[\\w.+-]+@[\\w.-]+\\.[\\w.-]+")) {
      mEmailView.setError(getString(R.string.validate_email_format));
      mEmailView.requestFocus();
    } else {
      // Without a server confirmation, an email user falls back to the local format rules alone;
      // Facebook users skip username checks here entirely.
      if (!mIsValidUsername && !mIsFacebookUser) {
        return isValidUsername();
      }
      return true;
    }
    return false;

  }

  /**
   * Works on trimmed text and allows 5 to 50 letters, digits, underscores and dots; "bob" fails
   * the minimum and "bob-smith" fails the character set.
   */
  private boolean isValidUsername() {
    String username = mUsernameView.getText().toString().trim();
    if (username.length() < 5) {
      setInvalidUsernameSymbol();
      mUsernameView.setError(getString(R.string.validate_username_min_length));
      return false;
    } else if (username.length() > 50) {
      setInvalidUsernameSymbol();
      mUsernameView.setError(getString(R.string.validate_username_max_length));
      return false;
    } else if (!username.matches("[a-zA-Z0-9_.]+")) {
      setInvalidUsernameSymbol();
      mUsernameView.setError(getString(R.string.validate_username_special_expression));
      return false;
    }
    return true;
  }

  /**
   * On success the loading dialog stays up because the login chain continues; every failure branch
   * dismisses it before showing a message.
   */
  private void onRegisterEvent(SsEvent<User> event) {
    if (event.isSuccess()) {
      analyticOnRegisterSuccess(new UserModel(event.getMessage()));
      login();
    } else {
      analyticOnRegisterFail(event.getError().getMessage());
      dismissDialog();
      ErrorEntity error = event.getError();
      // Errors from the external domain get one generic registration message; for other domains
      // the username and email conflicts are matched first, then the generic and no-internet
      // codes, and any other error shows its own message.
      if (error.getDomain() != ErrorEntity.ERROR_EXTERNAL_DOMAIN) {
        if (error.getDomain() == EXISTING_USERNAME_ERROR_DOMAIN && error.getCode() == EXISTING_USERNAME_ERROR_CODE) {//username exist
          suggestUsername();
        } else if (error.getDomain() == EXISTING_EMAIL_ERROR_DOMAIN && error.getCode() == EXISTING_EMAIL_ERROR_CODE) {//email exist
          mEmailView.setError(getString(R.string.validate_email_duplicate));
          mEmailView.requestFocus();
        } else if (error.getCode() == ErrorEntity.ERROR_EXTERNAL_CODE) {
          alert(getString(R.string.error_unknow));
        } else if (error.getCode() == ErrorEntity.ERROR_NOINTERNET_CODE) {
          alert(getString(R.string.error_no_internet));
        }
        else {
          alert(error.getMessage());
        }
      } else {
        alert(getString(R.string.error_register));
      }
    }
  }

  private void suggestUsername() {
    // The suffix is 10000 plus a value from 0 to 99998, so five or six digits; first name "Ann",
    // last name "Lee" and a draw of 42 give "AnnLee10042".
    final String username = String.format("%s%s%05d", mFirstnameView.getText().toString().trim(),
        mLastnameView.getText().toString().trim(), 10000 + new Random().nextInt(99999));
    new SSDialog.Builder(getContext())
        .setTitle(R.string.dialog_title_warning)
        .setMessage(getString(R.string.dialog_username_warning, username))
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Setting the text fires the watcher, which clears the valid flag, so validateUsername
            // then rechecks the suggested name with the server.
            mUsernameView.setText(username);
            mUsernameView.setError(null);
            mUsernameView.requestFocus();
            validateUsername();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .create().show();
  }

  private void analyticOnRegisterSuccess(UserModel user) {
    if (mIsFacebookUser) {
      mAnalytics.onRegisterWithFbSuccess(user);
    } else {
      mAnalytics.onRegisterSuccess(user);
    }
  }

  private void analyticOnRegisterFail(String message) {
    if (mIsFacebookUser) {
      mAnalytics.onRegisterWithFbFail(message);
    } else {
      mAnalytics.onRegisterFail(message);
    }
  }

  /**
   * Logs in with the credentials just registered; its response feeds onAuthenEvent, the second
   * step of the chain.
   */
  private void login() {
    LoginRequest loginRequest = new LoginRequest(mEmail, mPassword);
    loginRequest.setTag(TAG);
    loginRequest.setListener(new Response.Listener<Authentication>() {
      @Override
      public void onResponse(Authentication response) {
        onAuthenEvent(response);
      }
    });
    mRequestQueue.add(loginRequest);
  }

  /**
   * A successful login keeps the dialog open and fetches the user; a failed one ends the chain,
   * telling the user the account exists but sign-in failed.
   */
  private void onAuthenEvent(Authentication authentication) {
    if (authentication.isSuccess()) {
      GetUserRequest getUserRequest = new GetUserRequest();
      getUserRequest.setTag(TAG);
      getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
        @Override
        public void onResponse(SsEvent<User> response) {
          onLoginEvent(response);
        }
      });
      mRequestQueue.add(getUserRequest);
    }
    else {
      dismissDialog();
      alert(R.string.register_success_login_fail);
    }
  }

  /**
   * Last step of the chain: only a user fetched without error is stored and ends the screen, and
   * both branches dismiss the loading dialog.
   */
  private void onLoginEvent(SsEvent<User> event) {
    if (!event.isError()) {
      FCMUtil fcmUtil = new FCMUtil();
      fcmUtil.initialFCM(getActivity());
      dismissDialog();
      mAnalytics.onLoginSuccess();
      UserModel user = new UserModel(event.getMessage());
      PreferencesHelper.getInstance(getContext()).storeUser(user);
      // RESULT_OK tells the calling activity that the user is registered and logged in.
      setResult(Activity.RESULT_OK);
      finishActivity();
    } else {
      dismissDialog();
      alert(R.string.register_success_login_fail);
    }
  }
}
