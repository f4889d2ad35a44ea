/*
 * Runs a settings screen for linking or unlinking the user's Facebook account and for choosing
 * whether shares go to a page, the timeline, or both. onCreate registers a Facebook plugin whose
 * user-read and page-list actions report back through this fragment's listener methods after
 * requests are posted on the bus. Linking runs through a chain of callbacks: user read, server
 * login, then server link. Unlinking is confirmed in a dialog and runs as an Rx call. The cached
 * mUser and the stored preferences are the shared state, and mUser is refreshed after each link
 * change. Volley requests carry TAG and are cancelled in onDestroyView, while Rx subscriptions are
 * cleared in onStop.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.dranotra.R;
import com.dranotra.adapter.FacebookPageSettingAdapter;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.UserDataManagerKt;
import com.dranotra.extensions.ViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FacebookLoginRequest;
import com.dranotra.service.remote.request.LinkUserFacebookRequest;
import com.dranotra.service.remote.response.FacebookAccount;
import com.dranotra.service.remote.response.FacebookPaging;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.facebook.FacebookErrorEntity;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.activity.plugin.facebook.GetUserAction;
import com.dranotra.ui.activity.plugin.facebook.GetUserActionRequest;
import com.dranotra.ui.activity.plugin.facebook.ListPageAction;
import com.dranotra.ui.activity.plugin.facebook.ListPageActionRequest;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.FacebookModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.SetPasswordFragmentRequest;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.PreferencesHelper;
import com.dranotra.util.ViewUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.json.JSONObject;

public class SettingFacebookFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        FacebookPageSettingAdapter.OnClickPageListener, ListPageAction.ListPageListener,
        GetUserAction.ReadUserListener {

  /**
   * Used as the Volley tag on every request this screen sends, so onDestroyView can cancel all of
   * them together.
   */
  private static final String TAG = SettingFacebookFragment.class.getName();
  /**
   * Matched in onActivityResult to recognise the return from the set-password screen.
   */
  private static final int REQUEST_CODE_SET_PASSWORD_FRAGMENT = 1;

  private LinearLayout mFacebookPageContent;
  private SwitchCompat mFacebookPage;
  private SwitchCompat mFacebookTimeline;
  private ToggleButton mFacebookBtn;
  private ListView mFacebookPageListView;
  private FacebookPageSettingAdapter mFacebookPageListAdapter;
  private PreferencesHelper mPreferencesHelper;
  private UserModel mUser;
  /**
   * Created only on the login path, so dismissLoadingDialog has to tolerate null.
   */
  private ProgressDialog mLoadingDialog;
  private TextView mFacebookEmail;
  private RequestQueue mRequestQueue;
  private CompositeDisposable mCompositeDisposable;
  private boolean mIsRequestToFacebook;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mPreferencesHelper = PreferencesHelper.getInstance(getContext());
    // Read once here and replaced only by updateUserPreference; isLinkWithFacebook and
    // onLinkUserFacebook dereference it, so a stored user is expected.
    mUser = mPreferencesHelper.getUser();

    mCompositeDisposable = new CompositeDisposable();

    // facebook plugin
    addPlugin(new FacebookPlugin(getBaseActivity(), new FacebookPlugin.Action[]{
        new GetUserAction(this),
        new ListPageAction(this)
    }));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_setting_facebook, container, false);
    setTitle(R.string.facebook_setting);

    mFacebookPageListAdapter = new FacebookPageSettingAdapter(getBaseActivity());
    mFacebookPageListAdapter.setOnClickPage(this);
    mFacebookEmail = (TextView) view.findViewById(R.id.facebook_email);
    // Called right after mFacebookEmail is bound because it reads only that view; moving it above
    // the findViewById would reach a null view.
    updateFacebookLinkText();
    mFacebookPageContent = (LinearLayout) view.findViewById(R.id.facebook_page_content);
    mFacebookPage = (SwitchCompat) view.findViewById(R.id.setting_facebook_page);
    mFacebookTimeline = (SwitchCompat) view.findViewById(R.id.setting_facebook_timeline);
    mFacebookBtn = (ToggleButton) view.findViewById(R.id.facebook_unlink);
    // Switch states are restored before the listeners are attached, so loading the saved values
    // does not write them back through onCheckedChanged.
    mFacebookPage.setChecked(mPreferencesHelper.isShareToPage());
    mFacebookTimeline.setChecked(mPreferencesHelper.isShareToTimeline());
    // Must run after mFacebookBtn is bound; it sets the button from mUser.
    isLinkWithFacebook();
    isShowFacebookPageContent();
    mFacebookPage.setOnCheckedChangeListener(this);
    mFacebookTimeline.setOnCheckedChangeListener(this);
    mFacebookBtn.setOnClickListener(this);

    mFacebookPageListView = (ListView) view.findViewById(R.id.facebook_page);
    mFacebookPageListView.setAdapter(mFacebookPageListAdapter);

    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key that onViewStateRestored reads back.
    outState.putBoolean("facebook", mIsRequestToFacebook);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      mIsRequestToFacebook = savedInstanceState.getBoolean("facebook");
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mCompositeDisposable != null) {
      // clear keeps the container usable when the fragment is started again
      mCompositeDisposable.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops pending TAG requests so their listeners do not run against views that are being torn
    // down.
    mRequestQueue.cancelAll(TAG);
  }

  private void loadFacebookPage() {
    getBus().post(new ListPageActionRequest());
  }

  @Override
  public void onListPageSuccess(List<FacebookAccount> data, FacebookPaging paging) {
    // A default is stored only while no page is stored. The first page becomes the default; an
    // empty list stores null.
    if (mPreferencesHelper != null && mPreferencesHelper.isFacebookPageNotExist()) {
      // With three pages the first becomes the stored default; with an empty list null is stored.
      FacebookAccount pageDefault = (data.size() > 0) ? data.get(0) : null;
      mPreferencesHelper.storeFacebookPage(pageDefault);
    }
    // The selection is set before the rows are added, so the rows render with the stored page
    // marked.
    mFacebookPageListAdapter.setSelectedAccount(mPreferencesHelper.getFacebookPage());
    mFacebookPageListAdapter.addAllPage(data);

    // Recomputes the list's height from its rows after they are added.
    ViewUtil.setListViewHeightBasedOnChildren(mFacebookPageListView);
  }

  @Override
  public void onListPageError(FacebookErrorEntity error) {
    alert("Can not get facebook page list");
  }

  public void onLoginWithFacebook() {
    AccessToken facebookToken = AccessToken.getCurrentAccessToken();

    // A valid, unexpired token skips the login chain and only loads pages; otherwise a cancelable
    // loading dialog is shown first.
    if (facebookToken != null && !facebookToken.isExpired()) {
      loadFacebookPage();
    } else {
      mLoadingDialog = ProgressDialog.show(getBaseActivity(), "", getString(R.string.loading), true,
          true);
      mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
          // Cancelling the dialog signs out of Facebook and closes the activity, which abandons
          // the link attempt.
          LoginManager.getInstance().logOut();
          finishActivity();
        }
      });
      // The plugin's GetUserAction answers through onReadUserSuccess or onReadUserError.
      getBus().post(new GetUserActionRequest());
    }
  }

  @Override
  public void onReadUserSuccess(JSONObject user) {
    // Both a null user and a missing token end in the same cannot-connect alert once the dialog is
    // dismissed.
    if (user != null) {
      final AccessToken accessToken = AccessToken.getCurrentAccessToken();
      if (accessToken != null) {
        final String token = accessToken.getToken();
        FacebookLoginRequest request = new FacebookLoginRequest(token);
        request.setTag(TAG);
        request.setEventTag(token);
        request.setListener(new Response.Listener<SsEvent<Object>>() {

          @Override
          public void onResponse(SsEvent<Object> event) {
            // Pages load on every server response here, whether or not linking continues.
            dismissLoadingDialog();
            loadFacebookPage();
            UserModel user = mPreferencesHelper.getUser();
            if (user != null && user.isLinkFacebook()) {
              FacebookModel facebookModel = user.getFacebook();
              // If the stored user is already linked to a different Facebook id than the current
              // token's, the failure dialog names the linked email, then logs out and finishes the
              // activity.
              if (!facebookModel.getId().equals(accessToken.getUserId())) {
                showFaceBookFailure(
                    getString(R.string.error_reactivate_link_facebook, facebookModel.getEmail()));
              }
              isLinkWithFacebook();
            } else {
              // An unlinked user goes on to link the account on the server.
              onFacebookCallback(event);
            }
          }
        });
        mRequestQueue.add(request);
      } else {
        dismissLoadingDialog();
        alert(R.string.cannot_connect_facebook);
      }
    } else {
      dismissLoadingDialog();
      alert(R.string.cannot_connect_facebook);
    }
  }

  @Override
  public void onReadUserError(String message) {
    dismissLoadingDialog();
    showFaceBookFailure(R.string.error_link_facebook);
  }

  private void onUnlinkFacebook() {
    final DataManager dataManager = DataManager.getInstance(getContext());
    new SSDialog.Builder(getContext()).setTitle(R.string.dialog_title_are_you_sure)
        .setMessage(R.string.dialog_message_are_you_sure)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            mCompositeDisposable.add(UserDataManagerKt.userUnlinkFacebook(dataManager)
                .subscribeWith(new UserUnlinkFacebookObserver()));
          }
        })
        .setNegativeButton(R.string.cancel, null).show();
  }

  private void onFacebookCallback(SsEvent<Object> response) {
    // A failed server login stops the chain before the link request is sent.
    if (response.isError()) {
      alert(R.string.facebook_login_error);
      return;
    }

    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken != null) {
      String tokenStr = accessToken.getToken();
      // update server token to link facebook in server
      LinkUserFacebookRequest request = new LinkUserFacebookRequest();
      request.setTag(TAG);
      request.setToken(tokenStr);
      request.setListener(new Response.Listener<SsEvent<User>>() {
        @Override
        public void onResponse(SsEvent<User> response) {
          onLinkUserFacebookCallback(response);
        }
      });
      mRequestQueue.add(request);
    } else {
      alert(R.string.facebook_login_error);
    }
  }

  private void onLinkUserFacebookCallback(SsEvent<User> response) {
    if (response.isError()) {
      dismissLoadingDialog();
      showFaceBookFailure(R.string.error_link_facebook);
      return;
    }
    // The user is rebuilt from the response payload, stored, and read back, so mUser matches what
    // preferences hold.
    UserModel user = new UserModel(response.getMessage());
    updateUserPreference(user);
    // Because the listeners are attached, checking both switches also saves both share preferences
    // as on and shows the page list.
    setFacebookSetting(true);
    isLinkWithFacebook();

    alert(getString(R.string.link_facebook_success));
  }

  private void dismissLoadingDialog() {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
  }

  /**
   * Both overloads share one behaviour: their dialog button logs out of Facebook and finishes the
   * activity.
   */
  private void showFaceBookFailure(int errorFacebook) {
    showFailure(errorFacebook, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        LoginManager.getInstance().logOut();
        finishActivity();
      }
    });
  }

  private void showFaceBookFailure(String message) {
    showFailure(message, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        LoginManager.getInstance().logOut();
        finishActivity();
      }
    });
  }

  /**
   * On failure the user argument is null and is not read; only the alert is shown.
   */
  private void onUnlinkUserFacebookCallback(boolean success, UserModel user) {
    if (success) {
      updateUserPreference(user);
      // Turning both switches off saves both share preferences as off and hides the page list
      // through onCheckedChanged.
      setFacebookSetting(false);
      isLinkWithFacebook();

      LoginManager.getInstance().logOut();

      // The activity finishes only after the user dismisses the completion dialog.
      showCompleted(R.string.unlink_facebook_success, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          finishActivity();
        }
      });
    } else {
      alert(R.string.error_unlink_facebook_fail);
    }
  }

  /**
   * Drives onCheckedChanged for both switches, so preference writes follow from this call.
   */
  private void setFacebookSetting(boolean flag) {
    mFacebookPage.setChecked(flag);
    mFacebookTimeline.setChecked(flag);
  }

  private void updateUserPreference(UserModel user) {
    mPreferencesHelper.storeUser(user);
    mUser = mPreferencesHelper.getUser();

    updateFacebookLinkText();
  }

  private void updateFacebookLinkText() {
    // The label is hidden when the user, the linked Facebook data, or its email is missing.
    if (mUser == null || mUser.getFacebook() == null || mUser.getFacebook().getEmail() == null) {
      ViewExtensionsKt.hide(mFacebookEmail);
    } else {
      mFacebookEmail.setText(getString(R.string.email_link_facebook, mUser.getFacebook().getEmail()));
      ViewExtensionsKt.show(mFacebookEmail);
    }

  }

  @Override
  public void onClickPage(View view, int position) {
    // The tapped page becomes the stored default, which onListPageSuccess then keeps instead of
    // choosing the first page.
    FacebookAccount account = (FacebookAccount) mFacebookPageListAdapter.getItem(position);
    mPreferencesHelper.storeFacebookPage(account);

    mFacebookPageListAdapter.setSelectedAccount(account);
    mFacebookPageListAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.facebook_unlink) {
      onLinkUserFacebook(v);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only the two switches register this listener, so any other id is the timeline switch.
    if (buttonView.getId() == R.id.setting_facebook_page) {
      onEnabledShareToPage(isChecked);
      isShowFacebookPageContent();
    } else {
      onEnabledShareToTimeline(isChecked);
    }
  }

  public void onLinkUserFacebook(View view) {
    final ToggleButton toggleButton = (ToggleButton) view;
    // The ToggleButton has already flipped when onClick runs. A linked user's button is unchecked,
    // so a click makes it checked and isTurnOff is true.
    boolean isTurnOff = toggleButton.isChecked();
    // The click's flip is undone; the button changes only when isLinkWithFacebook runs after a
    // link or unlink result.
    toggleButton.setChecked(!isTurnOff);

    if (isTurnOff) {
      // Unlinking requires a password on the account; otherwise the user is asked to set one
      // first.
      if (mUser.isHavePassword()) {
        onUnlinkFacebook();
      } else {
        setPasswordFacebook();
      }
    } else {
      onLoginWithFacebook();
    }
  }

  public void onEnabledShareToPage(boolean isEnabled) {
    mPreferencesHelper.setFacebookSharePage(isEnabled);
  }

  public void onEnabledShareToTimeline(boolean isEnabled) {
    mPreferencesHelper.setFacebookShareTimeline(isEnabled);
  }

  public void isLinkWithFacebook() {
    // Inverted on purpose: a linked account shows the button unchecked, and an unlinked one shows
    // it checked.
    if (mUser.isLinkFacebook()) {
      mFacebookBtn.setChecked(false);
    } else {
      mFacebookBtn.setChecked(true);
    }
  }

  public void isShowFacebookPageContent() {
    // The page list is shown only while sharing to a page is on.
    if (mFacebookPage.isChecked()) {
      mFacebookPageContent.setVisibility(View.VISIBLE);
    } else {
      mFacebookPageContent.setVisibility(View.GONE);
    }
  }

  private void setPasswordFacebook() {
    new SSDialog.Builder(getContext()).setTitle(R.string.dialog_title_oops)
        .setMessage(R.string.dialog_message_set_password)
        .setPositiveButton(R.string.set_password, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // The result returns through onActivityResult under this request code.
            navigateTo(new SetPasswordFragmentRequest(), REQUEST_CODE_SET_PASSWORD_FRAGMENT);
          }
        })
        .setNegativeButton(R.string.cancel, null).show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_CODE_SET_PASSWORD_FRAGMENT:
        if (resultCode == Activity.RESULT_OK) {
          // Once a password is set, the unlink confirmation is shown again; isLinkWithFacebook
          // then refreshes the button from the still-unchanged mUser.
          onUnlinkFacebook();
          isLinkWithFacebook();
        }
        break;
    }
  }

  /**
   * Calls the base handler first, then passes the outcome on; onError passes a null user, which
   * the failure branch ignores.
   */
  private final class UserUnlinkFacebookObserver extends DefaultObserver<UserModel> {

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      onUnlinkUserFacebookCallback(false, null);
    }

    @Override
    public void onNext(UserModel value) {
      super.onNext(value);
      onUnlinkUserFacebookCallback(true, value);
    }
  }
}
