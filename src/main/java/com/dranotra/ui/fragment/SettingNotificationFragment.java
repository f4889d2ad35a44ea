/*
 * Edits which channels, email or phone, carry notifications for private messages, saved stuff and
 * follows, using six check boxes. The user is loaded through UserDataManagerKt.viewUser and stored
 * in PreferencesHelper. The boxes are then filled from that stored user's push settings, which
 * become mPush. Saving copies the boxes back into mPush, sends an UpdateUserRequest through the
 * Volley queue, and on success stores the returned user and posts an UPDATE_USER event on the bus.
 * isDirty compares the boxes with mPush, and both saving and the back-press warning depend on it.
 */
package com.dranotra.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.UserDataManagerKt;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdateUserRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.PushModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.PreferencesHelper;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

public class SettingNotificationFragment extends BaseFragment {

  /**
   * Used as the Volley tag of the update request.
   */
  public static final String TAG = "com.dranotra.ui.activity.NotificationSettingActivity";
  /**
   * Holds the user-load subscription; cleared in onStop.
   */
  private CompositeDisposable mCompositeDisposable;
  private CheckBox mPrivateMessageEmailButton;
  private CheckBox mPrivateMessagePhoneButton;
  private CheckBox mSaveStuffEmailButton;
  private CheckBox mSaveStuffPhoneButton;
  private CheckBox mFollowEmailButton;
  private CheckBox mFollowPhoneButton;
  private PushModel mPush;
  private DataManager mDataManager;
  private PreferencesHelper mPreferencesHelper;
  private RequestQueue mRequestQueue;
  private UserModel mUser;
  /**
   * Receives the loaded user. The boxes are always drawn from PreferencesHelper afterwards, so on
   * error they show whatever user is already stored.
   */
  private final class ViewUserObserver extends DefaultObserver<UserModel> {
    @Override
    public void onNext(UserModel user) {
      if (user != null) {
        mPreferencesHelper.storeUser(user);
        setCheckAllCheckBox();
      }
    }

    @Override
    public void onError(@NotNull Throwable e) {
      super.onError(e);
      setCheckAllCheckBox();
    }
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mPreferencesHelper = PreferencesHelper.getInstance(getContext());
    mDataManager = DataManager.getInstance(getContext());
    mCompositeDisposable = new CompositeDisposable();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.acivity_change_notification, container, false);
    setTitle(R.string.change_notification);
    mPrivateMessageEmailButton = view.findViewById(R.id.notification_private_message_envelope_button);
    mPrivateMessagePhoneButton = view.findViewById(R.id.notification_private_message_phone_button);
    mSaveStuffEmailButton = view.findViewById(R.id.notification_save_envelope_button);
    mSaveStuffPhoneButton = view.findViewById(R.id.notification_save_phone_button);
    mFollowEmailButton = view.findViewById(R.id.notification_follow_envelope_button);
    mFollowPhoneButton = view.findViewById(R.id.notification_follow_phone_button);

    // Loading starts only after all six boxes are found, because the observer sets them.
    loadViewUserModel();

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Turns on the save menu; it reuses the password screen's menu resource and item id.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.setting_password, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_settings_password) {
      onClickSaveUser();
    }
    // Returns true for every item, so each menu selection counts as handled here.
    return true;
  }

  @Override
  public void onBackPressed() {
    // Leaving with unsaved changes asks first; OK finishes the activity without saving, and Cancel
    // stays on the screen.
    if (isDirty()) {
      new SSDialog.Builder(getContext())
        .setTitle(R.string.dialog_title_warning)
        .setMessage(R.string.dialog_message_warning_setting_not_update)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finishActivity();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
    } else super.onBackPressed();
  }

  @Override
  public void onStop() {
    super.onStop();
    // clear disposes the current subscription but leaves the container usable, so a later load can
    // still be added.
    if (mCompositeDisposable != null)
      mCompositeDisposable.clear();
  }

  private void setCheckAllCheckBox() {
    // mUser and mPush are replaced by the stored user here, which resets the baseline that isDirty
    // compares against.
    mUser = mPreferencesHelper.getUser();
    mPush = mUser.getPush();
    mPrivateMessageEmailButton.setChecked(mPush.getUserMessage().isEmail());
    mPrivateMessagePhoneButton.setChecked(mPush.getUserMessage().isAndroid());
    mSaveStuffEmailButton.setChecked(mPush.getWishStuff().isEmail());
    mSaveStuffPhoneButton.setChecked(mPush.getWishStuff().isAndroid());
    mFollowEmailButton.setChecked(mPush.getFollowUser().isEmail());
    mFollowPhoneButton.setChecked(mPush.getFollowUser().isAndroid());
  }

  /**
   * On success the server's user replaces both the stored copy and mUser, and other screens learn
   * of the change through the UPDATE_USER bus event.
   */
  private void onSaveUser(@NonNull SsEvent<User> event) {
    if (!event.isError()) {
      UserModel user = new UserModel(event.getMessage());
      mPreferencesHelper.storeUser(user);
      mUser = user;
      alert(R.string.complete);

      SsUiEvent uiEvent = new SsUiEvent(EventUiType.UPDATE_USER, mUser);
      getBus().post(uiEvent);
    } else alert(R.string.error_try_again);
  }

  private void onClickSaveUser() {
    // Nothing is sent when no box differs from mPush; because isDirty is false while mPush is
    // null, saving before the user has loaded does nothing.
    if (isDirty()) {
      mPush.getFollowUser().setAndroid(mFollowPhoneButton.isChecked());
      mPush.getFollowUser().setEmail(mFollowEmailButton.isChecked());
      mPush.getWishStuff().setAndroid(mSaveStuffPhoneButton.isChecked());
      mPush.getWishStuff().setEmail(mSaveStuffEmailButton.isChecked());
      mPush.getUserMessage().setAndroid(mPrivateMessagePhoneButton.isChecked());
      mPush.getUserMessage().setEmail(mPrivateMessageEmailButton.isChecked());
      // mPush has now been changed in place to match the boxes, so isDirty reports false even
      // before the server answers.
      mUser.setPush(mPush);

      // The request starts from the user's request form, which now carries the edited push
      // settings.
      UpdateUserRequest request = new UpdateUserRequest(mUser.getRequest());
      request.setTag(TAG);
      request.setListener(new Response.Listener<SsEvent<User>>() {
        @Override
        public void onResponse(SsEvent<User> event) {
          onSaveUser(event);
        }
      });
      mRequestQueue.add(request);
    }
  }

  private void loadViewUserModel() {
    mCompositeDisposable.add(UserDataManagerKt.viewUser(mDataManager)
      .subscribeWith(new ViewUserObserver()));
  }

  /**
   * Returns false while mPush or any of its three groups is missing; otherwise returns true at the
   * first box that differs. For example, a checked follow-phone box with followUser's android flag
   * false gives true.
   */
  public boolean isDirty() {
    if(mPush == null)                       return false;
    if(mPush.getFollowUser() == null)       return false;
    if(mPush.getWishStuff() == null)        return false;
    if(mPush.getUserMessage() == null)      return false;

    if(mFollowPhoneButton.isChecked() != mPush.getFollowUser().isAndroid())       return true;
    if(mFollowEmailButton.isChecked() != mPush.getFollowUser().isEmail())         return true;
    if(mSaveStuffPhoneButton.isChecked() != mPush.getWishStuff().isAndroid())     return true;
    if(mSaveStuffEmailButton.isChecked() != mPush.getWishStuff().isEmail())       return true;
    if(mPrivateMessagePhoneButton.isChecked() != mPush.getUserMessage().isAndroid())  return true;
    if(mPrivateMessageEmailButton.isChecked() != mPush.getUserMessage().isEmail())    return true;

    return false;
  }
}
