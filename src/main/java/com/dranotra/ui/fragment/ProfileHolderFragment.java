/*
 * Hosts the profile screen for one user. onCreate takes the user either from a full UserModel in
 * the arguments or from separate id and username keys, and it marks the screen as the owner's when
 * that id matches the id stored in preferences. onCreateView passes these values to a
 * ProfileFragment added to the activity. An Otto subscriber keeps the latest successful seller
 * update. On back press, that update is returned as the activity result before the activity
 * finishes.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotra.R;
import com.dranotra.event.SsUiEvent;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.profile.ProfileFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

public class ProfileHolderFragment extends BaseFragment {

  /**
   * The prefix for the request keys below. Callers must use the same keys when building the
   * arguments.
   */
  public static final String TAG = "com.dranotra.activity.ProfileActivity2";

  public static final String REQUEST_PARAM_USERNAME = TAG + ":username";
  public static final String REQUEST_PARAM_USER_ID = TAG + ":userId";

  public static final String RESPONSE_PARAM_SELLER_ID = "sellerId";
  public static final String RESPONSE_PARAM_FOLLOW_AMOUNT = "followerAmount";
  public static final String RESPONSE_PARAM_IS_FOLLOW = "followStatus";

  /**
   * Becomes true only after a successful UPDATED_SELLER event. It guards the use of updatedSeller
   * in onBackPressed, which stays null until then.
   */
  private boolean mIsOwner;
  private boolean mSellerIsHasUpdate;
  private String mUserId;
  private String mUsername;
  private UserModel mUser;
  private UpdatedSeller updatedSeller;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arg = getNonEmptyArguments();
    // A UserModel under this key takes precedence. The separate id and username keys are read only
    // when it is absent.
    mUser = arg.getParcelable("com.dranotra.ui.model.UserModel");
    if (mUser == null) {
      mUserId = arg.getString(REQUEST_PARAM_USER_ID);
      mUsername = arg.getString(REQUEST_PARAM_USERNAME);
    } else {
      mUserId = mUser.getId();
      mUsername = mUser.getUsername();
    }
    PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(getContext());
    // The stored id is dereferenced, so it must not be null. A null mUserId just makes the user a
    // non-owner.
    mIsOwner = preferencesHelper.getUserId().equals(mUserId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.profile_activity, container, false);
    // These keys carry the ProfileFragment prefix. mUser may be null here when only the id and
    // username were supplied.
    Bundle bundle = new Bundle();
    bundle.putBoolean("com.dranotra.activity.fragment.ProfileFragment:isOwner", mIsOwner);
    bundle.putString("com.dranotra.activity.fragment.ProfileFragment:userId", mUserId);
    bundle.putString("com.dranotra.activity.fragment.ProfileFragment:username", mUsername);

    bundle.putParcelable("com.dranotra.ui.model.UserModel", mUser);
    // A ProfileFragment is added only when none is already present. It goes into the activity's
    // fragment manager and container, not a child manager of this fragment.
    FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
    if (fragmentManager.findFragmentByTag(ProfileFragment.class.getName()) == null) {
      Fragment profileFragment = Fragment.instantiate(getBaseActivity(),
          ProfileFragment.class.getName(), bundle);

      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.ss_root_view, profileFragment, ProfileFragment.class.getName());
      // commit() schedules the add instead of running it immediately.
      transaction.commit();
    }
    // The title is set only when the full model was supplied. With only an id and username, no
    // title is set here.
    if (mUser != null) {
      setTitle(mUser.getFullname(false));
    }
    return view;
  }

  @Override
  public void onBackPressed() {
    Intent i = new Intent();
    // The three extras are sent only when an update arrived. Otherwise the activity finishes
    // without this method setting any result.
    if (mSellerIsHasUpdate) {
      i.putExtra(RESPONSE_PARAM_SELLER_ID, updatedSeller.getSellerId());
      i.putExtra(RESPONSE_PARAM_IS_FOLLOW, updatedSeller.isFollowStatus());
      i.putExtra(RESPONSE_PARAM_FOLLOW_AMOUNT, updatedSeller.getFollowerAmount());
      setResult(Activity.RESULT_OK, i);
    }
    finishActivity();
  }

  @Subscribe
  public void onEvent(SsUiEvent event) {
    // Only UPDATED_SELLER is handled. Every other event type is ignored.
    switch (event.getType()) {
      case UPDATED_SELLER:
        onUpdatedSeller(event);
        break;
    }
  }

  private void onUpdatedSeller(SsUiEvent event) {
    // Events that carry an error are dropped. Each successful event replaces the previous one, so
    // the last update wins.
    if (!event.getErrorEntity()) {
      mSellerIsHasUpdate = true;
      // The message is cast without a check, so an UPDATED_SELLER event must carry an
      // UpdatedSeller.
      updatedSeller = (UpdatedSeller) event.getMessage();
    }
  }

  /**
   * Carries one seller's follow state back to the caller. A fresh instance has an empty id, a
   * follow status of false and a follower amount of -1 until the setters are called.
   */
  public static class UpdatedSeller {
    private String sellerId;
    private boolean followStatus;
    private int followerAmount;

    public UpdatedSeller() {
      this.sellerId = "";
      this.followStatus = false;
      this.followerAmount = -1;
    }

    public String getSellerId() {
      return sellerId;
    }

    public void setSellerId(String sellerId) {
      this.sellerId = sellerId;
    }

    public boolean isFollowStatus() {
      return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
      this.followStatus = followStatus;
    }

    public int getFollowerAmount() {
      return followerAmount;
    }

    public void setFollowerAmount(int followerAmount) {
      this.followerAmount = followerAmount;
    }
  }
}
