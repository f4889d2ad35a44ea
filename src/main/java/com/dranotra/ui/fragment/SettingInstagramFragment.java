/*
 * Shows whether an Instagram account is linked and lets one button link or unlink it. setTextView
 * sets the button and label from PreferencesHelper's session flag. When a session is stored, the
 * username is fetched through InstagramAPIService and shown when it arrives. Linking and unlinking
 * both open InstagramAuthActivity with a type extra, and onActivityResult sends the result, by
 * request code, either to a fresh user lookup or to a label reset. Pending service calls are
 * cancelled when the view is destroyed.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotra.R;
import com.dranotra.ui.activity.plugin.instagram.activities.InstagramAuthActivity;
import com.dranotra.ui.activity.plugin.instagram.engine.InstagramAPIService;
import com.dranotra.ui.activity.plugin.instagram.exceptions.InstagramException;
import com.dranotra.ui.activity.plugin.instagram.interfaces.InstagramAPIResponseCallback;
import com.dranotra.ui.activity.plugin.instagram.objects.IGPagInfo;
import com.dranotra.ui.activity.plugin.instagram.objects.IGUser;
import com.dranotra.ui.activity.plugin.instagram.utils.InstagramKitLoginScope;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.util.PreferencesHelper;

public class SettingInstagramFragment extends BaseFragment {

  /**
   * Request codes given to startActivityForResult; onActivityResult tells a login result from a
   * logout result only by these values, so the two must stay distinct.
   */
  public static final int REQUEST_CODE_LOGIN = 1;
  public static final int REQUEST_CODE_LOGOUT = 2;

  private PreferencesHelper mAppPref;
  private InstagramAPIService mInstagramAPIService;
  /**
   * Permission scopes sent with both the login and the logout intents; only the basic scope is
   * asked for.
   */
  private String[] scopes = new String[]{InstagramKitLoginScope.BASIC};

  @BindView(R.id.instagramAccountTextView)
  TextView mTextviewInstagramAccount;
  @BindView(R.id.instagramSigninButton)
  Button mToggleButton;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both helpers are fetched here in onCreate, before onCreateView reads the stored session from
    // mAppPref.
    mAppPref = PreferencesHelper.getInstance(getContext());
    mInstagramAPIService = InstagramAPIService.getInstance(getContext());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_setting_instagram, container, false);
    // Binding must come before setTextView, which writes to the bound button and label.
    ButterKnife.bind(this, view);
    setTitle(R.string.instagram);
    // Both branches first draw the screen from the session flag with no username; with a stored
    // session the name is filled in later by the asynchronous lookup.
    if (mAppPref.getIGSession() != null) {
      setTextView(null);
      getInstagramUserDetail();
    } else setTextView(null);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The service's callbacks write to this fragment's views, so its outstanding requests are
    // cancelled when those views go away.
    mInstagramAPIService.cancelAll();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes other than the two declared above are ignored.
    switch (requestCode) {
      case REQUEST_CODE_LOGIN:
        onRequestCodeLoginSuccess(resultCode, data);
        break;
      case REQUEST_CODE_LOGOUT:
        onRequestCodeLogoutSuccess(resultCode, data);
        break;
    }
  }

  @OnClick(R.id.instagramSigninButton)
  public void onClickSigninButton() {
    // The same button links or unlinks depending on the session flag at click time, which matches
    // the text setTextView last gave it.
    if (mAppPref.isIGSessionExist()) {
      onUnlinkInstagram();
    } else {
      onLoginWithInstagram();
    }
  }

  /**
   * A null or empty username leaves the label's existing text in place, but the label still
   * becomes visible when a session exists.
   */
  private void setTextView(String username) {
    if (!mAppPref.isIGSessionExist()) {
      mToggleButton.setText(R.string.link_instagram);
      mTextviewInstagramAccount.setVisibility(View.GONE);
    } else {
      mToggleButton.setText(R.string.unlink_instagram);
      mTextviewInstagramAccount.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(username)) {
        mTextviewInstagramAccount.setText(getString(R.string.user_link_instagram, username));
      }
    }
  }

  private void onRequestCodeLoginSuccess(int resultCode, Intent data) {
    // A cancelled login leaves the screen unchanged.
    if (Activity.RESULT_OK == resultCode) {
      getInstagramUserDetail();
    }
  }

  private void onRequestCodeLogoutSuccess(int resultCode, Intent data) {
    // setTextView reads the session flag itself, so after a successful logout the screen shows the
    // link state once the flag reports no session.
    if (Activity.RESULT_OK == resultCode) setTextView(null);
  }

  private void getInstagramUserDetail() {
    // The username arrives asynchronously; a null user or a failure leaves the label without a
    // name, and a failure also shows a short toast.
    mInstagramAPIService.getUserDetails(new InstagramAPIResponseCallback<IGUser>() {
      @Override
      public void onResponse(IGUser response, IGPagInfo pagInfo) {
        if (response != null) setTextView(response.getUsername());
        else setTextView(null);
      }

      @Override
      public void onFailure(InstagramException exception) {
        setTextView(null);
        Toast.makeText(getContext(), R.string.error_get_instagram_user, Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void onLoginWithInstagram() {
    Intent intent = new Intent(getContext(), InstagramAuthActivity.class);
    // With CLEAR_TOP and SINGLE_TOP, an InstagramAuthActivity already in the task is brought
    // forward and given this intent, clearing activities above it, instead of a second instance
    // being created.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // The result comes back under the matching request code.
    intent.putExtra(InstagramAPIService.TYPE, InstagramAPIService.TYPE_LOGIN);
    intent.putExtra(InstagramAPIService.SCOPE, scopes);
    startActivityForResult(intent, REQUEST_CODE_LOGIN);
  }

  private void onUnlinkInstagram() {
    Intent intent = new Intent(getContext(), InstagramAuthActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Same launch as login, but with the logout type; the answer comes back under
    // REQUEST_CODE_LOGOUT.
    intent.putExtra(InstagramAPIService.TYPE, InstagramAPIService.TYPE_LOGOUT);
    intent.putExtra(InstagramAPIService.SCOPE, scopes);
    startActivityForResult(intent, REQUEST_CODE_LOGOUT);
  }
}
