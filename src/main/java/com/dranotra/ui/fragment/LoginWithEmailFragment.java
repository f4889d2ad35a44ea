/*
 * Signs a user in with email and password or through Facebook, and also offers a password reset
 * and a link to registration. Email sign-in sends a LoginRequest; a successful Authentication
 * leads to a GetUserRequest, and the returned user is stored in PreferencesHelper before the
 * activity finishes with RESULT_OK. The Facebook path posts a GetUserActionRequest on the bus and
 * receives the profile in onReadUserSuccess. It then exchanges the current access token through
 * FacebookLoginRequest and fetches and stores the user the same way. Every request goes on one
 * shared RequestQueue tagged with TAG, so onDestroyView can cancel them all at once.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.dranotra.R;
import com.dranotra.analytic.Analytics;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FacebookLoginRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.LoginRequest;
import com.dranotra.service.remote.request.ResetPasswordRequest;
import com.dranotra.service.remote.response.Authentication;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.activity.plugin.facebook.GetUserAction;
import com.dranotra.ui.activity.plugin.facebook.GetUserActionRequest;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.RegisterFragmentRequest;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.FCMUtil;
import com.dranotra.util.PreferencesHelper;

import org.json.JSONObject;

public class LoginWithEmailFragment extends BaseFragment implements View.OnClickListener, GetUserAction.ReadUserListener {

    /**
     * Volley tag set on each request this fragment queues; cancelAll(TAG) in onDestroyView uses it
     * to drop whatever is still pending.
     */
    public static final String TAG = "com.dranotra.activity.mRequestQueue";
    /**
     * Passed to navigateTo for the register screen and matched in onActivityResult, where
     * RESULT_OK with this code closes this screen as well.
     */
    private static final int REQUEST_CODE_REGISTER = 36;
    private RequestQueue mRequestQueue;
    private EditText mEmail;
    private EditText mPassword;
    /**
     * Receives every activity result that is not a successful registration, so the Facebook SDK
     * can complete its own flow.
     */
    private CallbackManager mCallbackManager;
    private Analytics mAnalytics;
    private PreferencesHelper mPreferencesHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mAnalytics = SSAnalytics.getInstance(getContext());
        mPreferencesHelper = PreferencesHelper.getInstance(getContext());
        mCallbackManager = CallbackManager.Factory.create();
        // This fragment is the GetUserAction listener, so the plugin's results arrive in
        // onReadUserSuccess and onReadUserError.
        addPlugin(new FacebookPlugin(getActivity(),
                new FacebookPlugin.Action[]{new GetUserAction(this)}));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_login_with_email, container, false);
        setTitle(R.string.sign_in);
        mEmail = (EditText) view.findViewById(R.id.register_email_editview);
        mPassword = (EditText) view.findViewById(R.id.register_password_editview);
        Button signinButton = (Button) view.findViewById(R.id.signin_button);
        Button loginFacebookButton = (Button) view.findViewById(R.id.facebook_login_button);
        TextView createAccount = (TextView) view.findViewById(R.id.register_create_account);
        TextView forgetPassword = (TextView) view.findViewById(R.id.forget_password);
        signinButton.setOnClickListener(this);
        loginFacebookButton.setOnClickListener(this);
        createAccount.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from registration ends sign-in here. A cancelled registration
        // and every other request code fall through to the CallbackManager.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_REGISTER == requestCode) {
            setResult(Activity.RESULT_OK);
            finishActivity();
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag stops Volley from delivering late responses to listeners that would
        // touch views already released.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signin_button:
                onClickSigninEvent();
                break;
            case R.id.facebook_login_button:
                onClickLoginWithFacebook();
                break;
            case R.id.register_create_account:
                onClickCreateAccount();
                break;
            case R.id.forget_password:
                onClickForgetPassword();
                break;
            default:
                break;
        }
    }

    private void onClickCreateAccount() {
        navigateTo(new RegisterFragmentRequest(), REQUEST_CODE_REGISTER);
    }

    /**
     * Builds the reset dialog from its own layout. The email is checked only for emptiness. An
     * empty value shows the error on the TextInputLayout and keeps the dialog open. Otherwise the
     * request is queued and the dialog closes at once, without waiting for the reply.
     */
    private void onClickForgetPassword() {
        final Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_forget_password, null);
        TextInputLayout layoutForgetPassword =
                (TextInputLayout) dialogView.findViewById(R.id.inputLayoutForgetPassword);
        EditText editTextForgetPassword = (EditText) dialogView.findViewById(R.id.editTextForgetPassword);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        dialogView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = editTextForgetPassword.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    layoutForgetPassword.setError(getString(R.string.reset_require_email));
                } else {
                    requestToResetPassword(email);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The outcome is shown through showDialog: the server's error message when the event reports
     * an error, otherwise the reset_complete string.
     */
    private void requestToResetPassword(String email) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(email);
        resetPasswordRequest.setTag(TAG);
        resetPasswordRequest.setListener(new Response.Listener<SsEvent<String>>() {
            @Override
            public void onResponse(SsEvent<String> ssEvent) {
                if (ssEvent.isError()) {
                    showDialog(ssEvent.getError().getMessage());
                } else {
                    showDialog(R.string.reset_complete);
                }
            }
        });
        mRequestQueue.add(resetPasswordRequest);
    }

    /**
     * Overload for text that is already resolved, such as a server error message.
     */
    private void showDialog(String message) {
        new SSDialog.Builder(getContext())
                .setTitle(R.string.forget_password)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Overload for a string resource id; both overloads use the same title and a single OK button
     * that only dismisses.
     */
    private void showDialog(int message) {
        new SSDialog.Builder(getContext())
                .setTitle(R.string.forget_password)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Nothing is sent unless validate passes. The loading indicator is shown before queuing. An
     * Authentication response continues in onAuthenEvent, and a Volley error continues in
     * onLoginErrorEvent.
     */
    private void onClickSigninEvent() {
        if (validate()) {
            String email = mEmail.getText().toString();
            String password = mPassword.getText().toString();
            showLoading();
            LoginRequest loginRequest = new LoginRequest(email, password);
            loginRequest.setTag(TAG);
            loginRequest.setListener(new Response.Listener<Authentication>() {
                @Override
                public void onResponse(Authentication authentication) {
                    onAuthenEvent(authentication);
                }
            });
            loginRequest.setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onLoginErrorEvent(new ErrorEntity(error));
                }
            });
            mRequestQueue.add(loginRequest);
        }
    }

    /**
     * Checks run in order and stop at the first failure. Empty email, then empty password, each
     * puts an error on its field and focuses it. A malformed email or a password shorter than 6
     * characters shows the same generic failure. For example, "user@mail" matches the pattern even
     * without a dot. "usermail.com" fails because it has no @, and "a@b" with "12345" fails on
     * length.
     */
    private boolean validate() {
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            mEmail.setError(getString(R.string.validate_require_field, "\"Email\""));
            mEmail.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            mPassword.setError(getString(R.string.validate_require_field, "\"Password\""));
            mPassword.requestFocus();
            return false;
        } else if (!email.matches("[\\w.+-]+@[\\w.-]+")) {
            showFailure(R.string.error_username_password_fail);
            return false;
        } else if (password.length() < 6) {
            showFailure(R.string.error_username_password_fail);
            return false;
        }
        return true;
    }

    /**
     * Public because it is the click target for the Facebook button. The loading indicator stays
     * up until the flow ends in finishLogin or in an error path.
     */
    public void onClickLoginWithFacebook() {
        showLoading();
        getBus().post(new GetUserActionRequest());
    }

    @Override
    public void onReadUserSuccess(JSONObject user) {
        if (null != user) {
            // Reads the SDK's current access token, which the Facebook read step is expected to
            // have set. The token is sent as the request body and is also set as the event tag.
            String token = AccessToken.getCurrentAccessToken().getToken();
            FacebookLoginRequest facebookLoginRequest = new FacebookLoginRequest(token);
            facebookLoginRequest.setTag(TAG);
            facebookLoginRequest.setEventTag(token);
            facebookLoginRequest.setListener(new Response.Listener<SsEvent<Object>>() {
                @Override
                public void onResponse(SsEvent<Object> objectSsEvent) {
                    onLoginWithFacebookCallback(objectSsEvent);
                }
            });
            mRequestQueue.add(facebookLoginRequest);
        } else {
            // A null profile means the Facebook read produced nothing usable, so no request is
            // sent.
            showFailure(R.string.cannot_connect_facebook);
        }
    }

    @Override
    public void onReadUserError(String message) {
        showFailure(message);
    }

    /**
     * On error the loading dialog is dismissed and the Facebook session is logged out, so the next
     * attempt starts over. The FacebookPlugin login error (LOGIN_FACEBOOK_ERROR_DOMAIN with
     * LOGIN_FACEBOOK_ERROR_CODE) gets its own message, and every other error gets the general one.
     */
    private void onLoginWithFacebookCallback(SsEvent<Object> event) {
        if (event.isError()) {
            ErrorEntity errorEntity = event.getError();
            dismissDialog();
            // On success the path continues at the else branch with a user fetch; only this error
            // branch logs out of Facebook.
            if (FacebookPlugin.LOGIN_FACEBOOK_ERROR_DOMAIN == errorEntity.getDomain()
                    && FacebookPlugin.LOGIN_FACEBOOK_ERROR_CODE == errorEntity.getCode()) {
                onLoginFailed(R.string.error_facebook_went_wrong);
            } else {
                onLoginFailed(R.string.facebook_login_error);
            }
            LoginManager.getInstance().logOut();
        } else {
            GetUserRequest getUserRequest = new GetUserRequest();
            getUserRequest.setTag(TAG);
            // Analytics for the session and the Facebook login are recorded here, and
            // onGetUserCallback then decides whether to store the user and finish.
            getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
                @Override
                public void onResponse(SsEvent<User> ssUserEvent) {
                    final UserModel user = new UserModel(ssUserEvent.getMessage());
                    mAnalytics.onSetUserSession(user);
                    mAnalytics.onLoginWithFbSuccess();
                    onGetUserCallback(ssUserEvent);
                }
            });
            mRequestQueue.add(getUserRequest);
        }
    }

    /**
     * The UserModel is built before the success check, but it is stored, and the screen finished,
     * only when the event succeeds. Unlike onLoginEvent, this path does not initialise FCM.
     */
    private void onGetUserCallback(SsEvent<User> event) {
        UserModel user = new UserModel(event.getMessage());
        if (event.isSuccess()) {
            mPreferencesHelper.storeUser(user);
            finishLogin();
        } else {
            showFailure(R.string.error_get_user);
        }
    }

    /**
     * Dismisses the loading indicator first, then reports RESULT_OK to the caller and closes the
     * host activity.
     */
    private void finishLogin() {
        dismissDialog();
        setResult(Activity.RESULT_OK);
        finishActivity();
    }

    /**
     * A successful Authentication triggers a second request for the user profile. A failed one
     * shows the username or password message without another request.
     */
    private void onAuthenEvent(Authentication event) {
        if (event.isSuccess()) {
            GetUserRequest getUserRequest = new GetUserRequest();
            getUserRequest.setTag(TAG);
            getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
                @Override
                public void onResponse(SsEvent<User> ssEvent) {
                    onLoginEvent(ssEvent);
                }
            });
            mRequestQueue.add(getUserRequest);
        } else {
            showFailure(R.string.error_username_password_fail);
        }
    }

    /**
     * On success this initialises FCM with the host activity, stores the user, records the
     * analytics session and login, and then finishes. A failed user fetch reuses the username or
     * password failure message.
     */
    private void onLoginEvent(SsEvent<User> loginEvent) {
        if (loginEvent.isSuccess()) {
            FCMUtil fcmUtil = new FCMUtil();
            fcmUtil.initialFCM(getActivity());
            UserModel user = new UserModel(loginEvent.getMessage());
            mPreferencesHelper.storeUser(user);
            mAnalytics.onSetUserSession(user);
            mAnalytics.onLoginSuccess();
            finishLogin();
        } else {
            showFailure(R.string.error_username_password_fail);
        }
    }

    private void onLoginErrorEvent(ErrorEntity error) {
        // Every Volley error is reported to the user as a missing internet connection, whatever
        // its cause. The ErrorEntity is also posted on the bus for other subscribers.
        showFailure(R.string.error_no_internet);
        getBus().post(error);
    }

    /**
     * Resolves the resource id to text, so both overloads end in the same alert call.
     */
    private void onLoginFailed(int messageId) {
        onLoginFailed(getString(messageId));
    }

    private void onLoginFailed(String message) {
        alert(message);
    }
}
