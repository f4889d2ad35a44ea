/*
 * Runs a login screen with three ways in: Facebook sign-up, email registration and email sign-in.
 * The two email paths open other fragments with request codes, and a RESULT_OK coming back counts
 * as a login. The Facebook path first shows a loading view and posts a GetUserActionRequest on the
 * bus. The profile then comes back through the ReadUserListener callbacks. After that the app
 * sends a FacebookLoginRequest with the current access token, then a GetUserRequest, stores the
 * user and reports success. Every success goes through onLoginSuccess, which starts FCM and posts
 * LOGIN_SUCCESS. Failures bring back the Facebook button and show an alert.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.dranotra.R;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FacebookLoginRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.activity.plugin.facebook.GetUserAction;
import com.dranotra.ui.activity.plugin.facebook.GetUserActionRequest;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;
import com.dranotra.ui.request.fragment.RegisterFragmentRequest;
import com.dranotra.util.FCMUtil;
import com.dranotra.util.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Login2Fragment extends BaseFragment implements GetUserAction.ReadUserListener {

	public static final String TAG = "Login2Fragment";

	/**
	 * Both codes are handled the same way in onActivityResult. They only mark which screen
	 * returned.
	 */
	private static final int REQUEST_CODE_LOG_IN = 35;
	private static final int REQUEST_CODE_REGISTER = 36;

	/**
	 * Child 0 is the Facebook button and child 1 is the loading view, going by
	 * showFacebookLoginButton and showFacebookLoading.
	 */
	@BindView(R.id.login_facebook_layout) ViewSwitcher mLoginWithFacebookButton;

	private Unbinder mUnbinder;

	private RequestQueue mRequestQueue;
	private PreferencesHelper mPreferencesHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Init some helpers.
		mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
		mPreferencesHelper = PreferencesHelper.getInstance(getContext());
		// GetUserAction is given this fragment as its ReadUserListener, so profile results arrive
		// at onReadUserSuccess and onReadUserError.
		addPlugin(new FacebookPlugin(getBaseActivity(), new FacebookPlugin.Action[]{
				new GetUserAction(this)
		}));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets mLoginWithFacebookButton back to null, and showFacebookLoginButton checks
		// for that.
		mUnbinder.unbind();
	}

	@OnClick(R.id.login_facebook_button)
	public void onClickSignUpWithFacebook(View view) {
		showFacebookLoading();
		getBus().post(new GetUserActionRequest());
	}

	@OnClick(R.id.login_email_button)
	public void onClickSignUpWithEmail(View view) {
		gotoRegister();
	}

	@OnClick(R.id.login_signin_button)
	public void onClickSignIn(View view) {
		navigateTo(new LoginWithEmailFragmentRequest(), REQUEST_CODE_LOG_IN);
	}

	private void gotoRegister() {
		gotoRegister(null);
	}

	private void gotoRegister(UserModel fbUser) {
		// A null user opens plain registration. Otherwise the Facebook user is passed on with the
		// flag true.
		navigateTo((fbUser == null) ? new RegisterFragmentRequest() : new RegisterFragmentRequest(fbUser, true), REQUEST_CODE_REGISTER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, and any result other than RESULT_OK such as a cancel, changes
		// nothing here.
		switch (requestCode) {
			case REQUEST_CODE_LOG_IN:
			case REQUEST_CODE_REGISTER:
				if (Activity.RESULT_OK == resultCode) {
					onLoginSuccess();
				}
				break;
		}
	}

	private void onLoginSuccess() {

		// FCM is set up before LOGIN_SUCCESS is posted, on every login path.
		new FCMUtil().initialFCM(getActivity());

		SsUiEvent event = new SsUiEvent(EventUiType.LOGIN_SUCCESS, null);
		getBus().post(event);
	}

	private void onLoginFailed(int resId) {
		// getString throws when the fragment is not attached, so a failure that arrives after
		// detaching is dropped quietly.
		if (isAdded()) {
			onLoginFailed(getString(resId));
		}
	}

	private void onLoginFailed(String msg) {
		showFacebookLoginButton();
		alert(msg);
	}

	private void showFacebookLoginButton() {
		// A local copy is captured so the delayed runnable keeps the switcher it saw here even if
		// unbind later clears the field.
		final ViewSwitcher switcher = mLoginWithFacebookButton;
		if (switcher == null) {
			return;
		}
		// The switch back to the button waits 300 ms.
		switcher.postDelayed(new Runnable() {
			@Override
			public void run() {
				switcher.setDisplayedChild(0);
			}
		}, 300);
	}

	private void showFacebookLoading() {
		mLoginWithFacebookButton.setDisplayedChild(1);
	}

	@Override
	public void onReadUserError(String err) {
		// The err text is ignored, and a fixed message is shown instead.
		onLoginFailed("Can not get user profile from Facebook.");
	}

	@Override
	public void onReadUserSuccess(JSONObject user) {
		try {
			// Fails both when there is no user and when the profile has no "email" key.
			if ((user == null) || !validateFacebookInput(user)) {
				onLoginFailed("Facebook user was null.");
			} else {

				// The Facebook SDK's current token is sent to the server and is also used as the
				// request's event tag.
				final String accessToken = AccessToken.getCurrentAccessToken().getToken();

				FacebookLoginRequest request = new FacebookLoginRequest(accessToken);
				request.setEventTag(accessToken);
				request.setListener(new Response.Listener<SsEvent<Object>>() {
					@Override
					public void onResponse(SsEvent<Object> response) {
						onLoginWithFacebookCallback(response);
					}
				});

				mRequestQueue.add(request);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * JSONObject.has is true even for a JSON null value, so only the key's presence is checked,
	 * not its content.
	 */
	private boolean validateFacebookInput(JSONObject user) throws JSONException {
		// Email must existed.
		if (!user.has("email")) {
			return false;
		}
		return true;
	}

	private void onLoginWithFacebookCallback(SsEvent<Object> event) {
		if (event.isError()) {
			// Get Facebook login error.
			ErrorEntity error = event.getError();
			// One specific domain and code pair gets the "went wrong" message. Any other error
			// gets the generic Facebook login message.
			if (FacebookPlugin.LOGIN_FACEBOOK_ERROR_DOMAIN == error.getDomain()
					&& FacebookPlugin.LOGIN_FACEBOOK_ERROR_CODE == error.getCode()) {
				showFacebookLoginButton();
				this.onLoginFailed(R.string.error_facebook_went_wrong);
			} else {
				this.onLoginFailed(R.string.facebook_login_error);
			}
			// Cancel the facebook log in session on failed.
			LoginManager.getInstance().logOut();
		} else {
			// A successful Facebook login is not yet the end: the user profile is fetched next,
			// and only its callback finishes the login.
			GetUserRequest request = new GetUserRequest();
			request.setListener(new Response.Listener<SsEvent<User>>() {
				@Override
				public void onResponse(SsEvent<User> response) {
					onGetUserCallback(response);
				}
			});

			mRequestQueue.add(request);
		}
	}

	private void onGetUserCallback(SsEvent<User> event) {
		if (!event.isError()) {
			// The user is saved in preferences before the success event goes out, so listeners of
			// LOGIN_SUCCESS can read it.
			UserModel user = new UserModel(event.getMessage());
			mPreferencesHelper.storeUser(user);
			onLoginSuccess();
		} else {
			// The server's error message is shown and the Facebook button comes back after 300 ms.
			onLoginFailed(event.getError().getMessage());
		}
	}
}
