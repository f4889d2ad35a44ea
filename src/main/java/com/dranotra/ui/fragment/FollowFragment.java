/*
 * Lists followers, followed users or users who liked something, chosen by a type argument, for the
 * user whose id arrives as the guest argument, and lets the viewer follow or unfollow each row.
 * onCreateView wires FollowDatasource to FollowAdapter and starts the load. Each loaded batch
 * reaches onSuccess, which sends one IsFollowRequest per user; the reply sets that row's toggle.
 * Toggle taps change the row at once and send a follow or unfollow request, reverting the row if
 * the server reports an error. Successful changes made here, plus changes reported back by profile
 * screens, are counted in mFollowCount and mUnfollowCount, and back returns the net count as
 * RESULT_OK.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.FollowAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.FollowDatasource;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.util.PreferencesHelper;

import java.util.List;

public class FollowFragment extends BaseFragment implements FollowAdapter.OnClickFollowButton, RemoteAdapter.StateChange, FollowAdapter.OnClickUserView {
    /**
     * Also the Volley tag on every request this screen sends, so onDestroyView can cancel them as
     * a group.
     */
    public static final String TAG = "com.dranotra.activity.ListFollowActivity";
    public static final String FOLLOW_FOLLOWER_TYPE = "followers";
    public static final String FOLLOW_FOLLOWING_TYPE = "following";
    public static final String USER_LIKE_TYPE = "user";
    public static final String REQUEST_PARAMS_TYPE_KEY = "request.params.type.key";
    public static final String REQUEST_PARAMS_GUEST_KEY = "request.params.guest.key";
    /**
     * Result extra holding follows minus unfollows from this visit; for example, three follows and
     * one unfollow give 2, and the value can be negative.
     */
    public static final String RESPONSE_PARAMS_UPDATED_COUNT = "response.params.updated.count";
    private static final int PROFILE_GUEST_REQUEST_CODE = 1;

    private RequestQueue mRequestQueue;
    private FollowAdapter mFollowerAdapter;
    private FollowDatasource mFollowerDatasource;
    private String mType;
    /**
     * mUserId is the logged-in user from preferences; mGuestId is the user whose list is shown,
     * and the two are the same when the viewer opens their own list.
     */
    private String mUserId;
    private String mGuestId;
    private int mUnfollowCount;
    private int mFollowCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mFollowerAdapter = new FollowAdapter(getBaseActivity());
        mFollowerDatasource = new FollowDatasource(getBaseActivity(), mRequestQueue);
        mUserId = PreferencesHelper.getInstance(getContext()).getUserId();
        mUnfollowCount = 0;
        mFollowCount = 0;

        // Read request params
        Bundle parameters = getNonEmptyArguments();
        mType = parameters.getString(REQUEST_PARAMS_TYPE_KEY);
        mGuestId = parameters.getString(REQUEST_PARAMS_GUEST_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_follower, container, false);

        InterestType interestType;
        // A type matching none of the constants falls through to the follower list.
        switch (mType) {
            case FOLLOW_FOLLOWING_TYPE:
                setTitle(R.string.following);
                interestType = InterestType.FOLLOWING;
                break;
            case USER_LIKE_TYPE:
                setTitle(R.string.user_like);
                interestType = InterestType.USER_LIKE;
                break;
            case FOLLOW_FOLLOWER_TYPE:
            default:
                setTitle(R.string.follower);
                interestType = InterestType.FOLLOWER;
                break;
        }

        mFollowerAdapter.setDatasource(mFollowerDatasource);
        mFollowerAdapter.setOnClickFollowButton(this);
        mFollowerAdapter.setOnStateChange(this);
        mFollowerAdapter.setOnClickUserViewListener(this);

        ListView listFollower = (ListView) rootView.findViewById(R.id.list_followers);
        listFollower.setAdapter(mFollowerAdapter);
        listFollower.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mFollowerDatasource.setType(interestType);
        // The datasource loads the guest's list, not the logged-in user's.
        mFollowerDatasource.setUserId(mGuestId);
        mFollowerDatasource.load();

        // Records the page view with the resolved interest type.
        SSAnalytics.getInstance(getContext()).followPage(interestType);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The state listener is attached only between onStart and onStop, so batches that finish
        // while the screen is stopped never reach onSuccess.
        mFollowerAdapter.setOnStateChange(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFollowerAdapter.setOnStateChange(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged TAG, including follow or unfollow requests still in flight,
        // whose listeners then never update the counts.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The result is RESULT_OK even when the net count is zero.
        data.putExtra(RESPONSE_PARAMS_UPDATED_COUNT, mFollowCount - mUnfollowCount);
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    private void onDoneUnfollowUser(SsEvent<List<String>> response) {
        if (!response.isError()) {
            mUnfollowCount++;
        }
    }

    private void onDoneFollowUser(SsEvent<List<String>> response) {
        if (!response.isError()) {
            SSAnalytics.getInstance(getContext()).onFollowUser();
            mFollowCount++;
        }
    }

    private void onDoneIsFollowing(SsEvent<Boolean> response) {
        if (!response.isError()) {
            // The event tag carries the user id set in onSuccess, which ties the reply to its row;
            // the message is the boolean follow status.
            mFollowerAdapter.setFollowStatus((String) response.getTag(), response.getMessage());
            mFollowerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickFollow(View view, int position) {
        ToggleButton toggleButton = (ToggleButton) view;
        final FollowAdapter.UserFollower userFollower = (FollowAdapter.UserFollower) mFollowerAdapter.getItem(position);
        UserModel user = userFollower.getUser();
        // By the time this runs, the toggle already shows the new state; the row is updated before
        // the server answers.
        if (toggleButton.isChecked()) {
            userFollower.setFollow(true);
            FollowRequest request = new FollowRequest(user.getId());
            request.setTag(TAG);
            request.setListener(new Response.Listener<SsEvent<List<String>>>() {
                @Override
                public void onResponse(SsEvent<List<String>> response) {
                    // On an error the row goes back to its previous state and the list redraws;
                    // onDoneFollowUser counts only successful follows.
                    if (response.isError()) {
                        userFollower.setFollow(false);
                        mFollowerAdapter.notifyDataSetChanged();
                    }
                    onDoneFollowUser(response);
                }
            });
            mRequestQueue.add(request);
        } else {
            userFollower.setFollow(false);
            UnfollowRequest request = new UnfollowRequest(user.getId());
            request.setTag(TAG);
            request.setListener(new Response.Listener<SsEvent<List<String>>>() {
                @Override
                public void onResponse(SsEvent<List<String>> response) {
                    // Same rollback as the follow branch; onDoneUnfollowUser counts only
                    // successful unfollows.
                    if (response.isError()) {
                        userFollower.setFollow(true);
                        mFollowerAdapter.notifyDataSetChanged();
                    }
                    onDoneUnfollowUser(response);
                }
            });
            mRequestQueue.add(request);
        }
    }

    @Override
    public void onClickShopProfile(View view, int position, @NonNull UserModel user) {
        // Shop and user profiles share one request code, so onActivityResult handles their results
        // the same way.
        navigateTo(new ShopProfileFragmentRequest(user.getId()), PROFILE_GUEST_REQUEST_CODE);
    }

    @Override
    public void onClickUserProfile(View view, int position, @NonNull UserModel user) {
        navigateTo(new ProfileHolderFragmentRequest(user), PROFILE_GUEST_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PROFILE_GUEST_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            // Profile screens report back through the "sellerId" and "followStatus" extras, and
            // the row is looked up by that id.
            String sellerId = data.getStringExtra("sellerId");
            boolean newFollowStatus = data.getBooleanExtra("followStatus", false);
            FollowAdapter.UserFollower userFollower = mFollowerAdapter.getItemFromUserId(sellerId);
            // The counts change only when the reported status differs from the row, so returning
            // from a profile without a change adds nothing; rows not in the list are skipped.
            if ((userFollower != null) && newFollowStatus != userFollower.isFollow()) {
                mFollowerAdapter.setFollowStatus(sellerId, newFollowStatus);
                mFollowerAdapter.notifyDataSetChanged();
                if (newFollowStatus) {
                    mFollowCount++;
                } else {
                    mUnfollowCount++;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(Object result) {
        List<User> list = (List<User>) result;
        for (User user : list) {
            // When the viewer is looking at someone else's list, their own row gets no follow
            // button and no status request; on their own list, every row's status is queried.
            if (!mGuestId.equals(mUserId) && (user.getId().equals(mUserId))) {
                mFollowerAdapter.setFollowButtonVisibility(user.getId(), false);
                mFollowerAdapter.notifyDataSetChanged();
            } else {
                IsFollowRequest request = new IsFollowRequest(user.getId());
                request.setTag(TAG);
                request.setEventTag(user.getId());
                request.setListener(new Response.Listener<SsEvent<Boolean>>() {
                    @Override
                    public void onResponse(SsEvent<Boolean> response) {
                        onDoneIsFollowing(response);
                    }
                });
                mRequestQueue.add(request);
            }
        }
        // Set after each delivered batch; these flags tell FollowAdapter how to behave on later
        // loads.
        mFollowerAdapter.setShowLoading(true);
        mFollowerAdapter.setClearItemBeforeReset(true);
    }

    @Override
    public void onStateLoading() {

    }

    @Override
    public void onStateError(ErrorEntity error) {

    }

}
