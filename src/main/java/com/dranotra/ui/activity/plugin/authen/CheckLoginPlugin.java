/*
 * Keeps a fragment behind a signed-in user. When no stored user exists, it shows a login dialog
 * with three choices: Facebook, email registration or email sign-in. It reports the outcome to an
 * optional LoginCallBack. The constructor adds a FacebookPlugin with a GetUserAction to the same
 * fragment. A Facebook tap posts GetUserActionRequest on the fragment's bus, and the profile comes
 * back through onReadUserSuccess or onReadUserError. A good profile read starts a server Facebook
 * login request and then a user fetch, whose result is stored in PreferencesHelper before success
 * is reported. Email flows run as separate activities and count as success only on RESULT_OK.
 */
package com.dranotra.ui.activity.plugin.authen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.facebook.AccessToken;
import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FacebookLoginRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.activity.plugin.facebook.GetUserAction;
import com.dranotra.ui.activity.plugin.facebook.GetUserActionRequest;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.base.Plugin;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;
import com.dranotra.ui.request.fragment.RegisterFragmentRequest;
import com.dranotra.ui.widget.SignUpView;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CheckLoginPlugin implements Plugin, SignUpView.SignUpListener, GetUserAction.ReadUserListener {
    private static final String TAG = "CheckLoginPlugin";

    /**
     * Held weakly so the plugin does not keep the fragment alive; each use dereferences it with
     * get() at call time.
     */
    private WeakReference<BaseFragment> mFragment;
    private RequestQueue mRequestQueue;
    private Bus mBus;
    /**
     * Built on the first showLoginDialog call and reused after that; the ButterKnife-bound field
     * and click handlers point into this dialog's view.
     */
    private Dialog mDialog;

    private LoginCallBack mListener;
    /**
     * When true, the check runs in onPostCreate and cancelling the dialog finishes the host
     * activity.
     */
    private boolean mIsCheckOnCreated;

    public CheckLoginPlugin(BaseFragment fragment) {
        this(fragment, null);
    }

    public CheckLoginPlugin(BaseFragment fragment, LoginCallBack callBack) {
        this(fragment, callBack, false);
    }

    /**
     * Reads the request queue and the Facebook plugin's activity from the fragment right away, so
     * the fragment must already have a context and activity here.
     */
    public CheckLoginPlugin(BaseFragment fragment, LoginCallBack callBack, boolean isCheckedOnCreated) {
        mFragment = new WeakReference<>(fragment);
        mRequestQueue = APIService.getInstance(fragment.getContext()).getRequestQueue();
        mBus = SsApplication.BusProvider.getInstance();

        mListener = callBack;
        mIsCheckOnCreated = isCheckedOnCreated;

        // GetUserAction calls back into this plugin through the ReadUserListener methods below.
        FacebookPlugin.Action[] actions = {new GetUserAction(this)};
        fragment.addPlugin(new FacebookPlugin(mFragment.get().getActivity(), actions));
    }

    /**
     * Receives CheckLoginAction only while registered on the application bus, between onStart and
     * onStop; the action's message is not read.
     */
    @Subscribe
    public void onAction(CheckLoginAction action) {
        showLoginDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * With the flag true and a stored user equal to UserModel.NULL, the dialog opens. With the
     * flag true and a real user, success is reported at once. With the flag false, success is
     * reported without looking at the stored user.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (mIsCheckOnCreated && isNeedToLogin()) {
            showLoginDialog();
        } else {
            onLoginSuccess();
        }
    }

    @Override
    public void onStart() {
        mBus.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPostResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Only requests tagged with TAG are dropped here, which means the server Facebook login
        // call.
        mBus.unregister(this);
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        // The profile fetch is tagged with this plugin, so only a destroy drops it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    private boolean isNeedToLogin() {
        // Compares against the UserModel.NULL sentinel by reference, so any other stored instance
        // counts as logged in.
        return PreferencesHelper.getInstance(mFragment.get().getActivity()).getUser() == UserModel.NULL;
    }

    private void showLoginDialog() {
        final Activity activity = mFragment.get().getActivity();
        // Does nothing when the fragment is no longer attached to an activity.
        if (activity != null) {
            if (mDialog == null) {
                final View loginDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_login, null, false);

                ImageView headerPopupLogIn = (ImageView) loginDialogView.findViewById(R.id.headerPopupLogIn);
                ImageViewExtensionsKt.loadImageCrop(headerPopupLogIn, R.drawable.img_login_popup);


                mDialog = new AlertDialog.Builder(activity)
                        .setView(loginDialogView)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (mIsCheckOnCreated) {
                                    activity.finish();
                                }
                            }
                        })
                        .create();

                // Binds this plugin's field and @OnClick methods to the dialog view, so
                // mLoginWithFacebookButton exists only after the first dialog is built.
                ButterKnife.bind(this, loginDialogView);

            }
            // Guards against showing the same dialog twice when CheckLoginAction arrives while it
            // is open.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Uses cancel rather than dismiss so the cancel listener can finish the activity in
     * check-on-create mode.
     */
    @OnClick(R.id.buttonClose)
    public void onClickCloseDialog() {
        cancelDialog();
    }

    /**
     * Switches the Facebook area to its second child before posting the request. The result
     * returns through onReadUserSuccess or onReadUserError via the GetUserAction registered in the
     * constructor.
     */
    @Override
    @OnClick(R.id.login_facebook_button)
    public void onClickSignUpWithFacebook(View view) {
        showFacebookLoading();
        mFragment.get().getBus().post(new GetUserActionRequest());
    }

    @Override
    @OnClick(R.id.login_email_button)
    public void onClickSignUpWithEmail(View view) {
        gotoRegister();
    }

    /**
     * Success is reported only if the host activity's result for REQUEST_CODE_LOG_IN reaches
     * onActivityResult below.
     */
    @Override
    @OnClick(R.id.login_signin_button)
    public void onClickSignIn(View view) {
        Fragment fragment = mFragment.get();
        Intent intent = new LoginWithEmailFragmentRequest().buildIntent(fragment.getContext());
        fragment.getActivity().startActivityForResult(intent, REQUEST_CODE_LOG_IN);
    }

    private void gotoRegister() {
        gotoRegister(null);
    }

    /**
     * A null model opens an empty registration; otherwise the model is passed with true to
     * RegisterFragmentRequest. Within this file only the no-argument overload calls it, with null.
     */
    private void gotoRegister(UserModel userModel) {
        RegisterFragmentRequest registerRequest = userModel == null ?
                new RegisterFragmentRequest() :
                new RegisterFragmentRequest(userModel, true);

        Fragment fragment = mFragment.get();
        Intent intent = registerRequest.buildIntent(fragment.getContext());
        fragment.getActivity().startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    private void cancelDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * Dismiss, unlike cancel, does not trigger the cancel listener, so finishing paths never close
     * the activity.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Reached from onPostCreate, from a stored user fetch, and from a RESULT_OK activity result.
     */
    private void onLoginSuccess() {
        dismissDialog();

        if (mListener != null) {
            mListener.onLoginSuccess();
        }
    }

    private void onLoginFailed(@StringRes int resId) {
        onLoginFailed(mFragment.get().getString(resId));
    }

    private void onLoginFailed(String message) {
        // Switches back to the button view so a retry is possible the next time the dialog opens.
        showFacebookButton();
        dismissDialog();

        if (mListener != null) {
            mListener.onLoginFailed(message);
        }
    }

    private void showFacebookButton() {
        // Posting through the view's message queue makes the switch run on the UI thread,
        // whichever thread reports the failure.
        mLoginWithFacebookButton.post(new Runnable() {
            @Override
            public void run() {
                mLoginWithFacebookButton.setDisplayedChild(0);
            }
        });
    }

    private void showFacebookLoading() {
        // Child 1 here pairs with child 0 in showFacebookButton.
        mLoginWithFacebookButton.setDisplayedChild(1);
    }

    @Override
    public void onReadUserError(String message) {
        // The message from the Facebook read is dropped in favour of a fixed text.
        onLoginFailed("Can not get user profile from Facebook.");
    }

    @Override
    public void onReadUserSuccess(JSONObject user) {
        if (user != null) {
            // Reads the token that FacebookPlugin's login left as the current access token and
            // uses it both as the request payload and as the event tag.
            String fbToken = AccessToken.getCurrentAccessToken().getToken();
            FacebookLoginRequest loginFacebook = new FacebookLoginRequest(fbToken);
            loginFacebook.setEventTag(fbToken);
            // Tagging with TAG lets onStop cancel this call.
            loginFacebook.setTag(TAG);
            loginFacebook.setListener(new Response.Listener<SsEvent<Object>>() {
                @Override
                public void onResponse(SsEvent<Object> response) {
                    onLoginWithFacebookCallback(response);
                }
            });
            mRequestQueue.add(loginFacebook);
        } else {
            onLoginFailed("Facebook user was null.");
        }
    }

    /**
     * An error whose domain and code both equal FacebookPlugin's constants maps to
     * error_facebook_went_wrong, and any other error maps to facebook_login_error. On success the
     * user profile is fetched next.
     */
    private void onLoginWithFacebookCallback(SsEvent<Object> response) {
        if (response.isError()) {
            ErrorEntity error = response.getError();
            if (FacebookPlugin.LOGIN_FACEBOOK_ERROR_DOMAIN == error.getDomain()
                    && FacebookPlugin.LOGIN_FACEBOOK_ERROR_CODE == error.getCode()) {
                showFacebookButton();
                onLoginFailed(R.string.error_facebook_went_wrong);
            } else {
                onLoginFailed(R.string.facebook_login_error);
            }
        } else {
            GetUserRequest getUserRequest = new GetUserRequest();
            getUserRequest.setTag(this);
            getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
                @Override
                public void onResponse(SsEvent<User> response) {
                    onGetUserCallback(response);
                }
            });
            mRequestQueue.add(getUserRequest);
        }
    }

    private void onGetUserCallback(SsEvent<User> response) {
        if (!response.isError()) {
            // Persisting before onLoginSuccess makes the next isNeedToLogin return false.
            UserModel userModel = new UserModel(response.getMessage());
            PreferencesHelper.getInstance(mFragment.get().getContext()).storeUser(userModel);
            onLoginSuccess();
        } else {
            onLoginFailed(response.getError().getMessage());
        }
    }

    /**
     * Both request codes are treated the same way. A non-OK result is ignored and the dialog stays
     * as it is, and other request codes are ignored too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
            case REQUEST_CODE_LOG_IN:
                if (Activity.RESULT_OK == resultCode) {
                    onLoginSuccess();
                }
                break;
        }
    }

    /**
     * Two distinct codes for the two activities started here, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_LOG_IN = 35;
    private static final int REQUEST_CODE_REGISTER = 36;


    /**
     * Filled by the ButterKnife binding in showLoginDialog and still null before the first dialog
     * is built.
     */
    @BindView(R.id.login_facebook_layout)
    ViewSwitcher mLoginWithFacebookButton;

    /**
     * Optional receiver of the final outcome; may be null, in which case results are only
     * reflected in the dialog.
     */
    public interface LoginCallBack {

        void onLoginSuccess();

        void onLoginFailed(String error);
    }

    /**
     * Posted on the application bus to ask this plugin to open the login dialog.
     */
    public static class CheckLoginAction {

        private String message;

        public CheckLoginAction(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
