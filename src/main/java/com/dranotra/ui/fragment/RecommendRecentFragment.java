/*
 * Shows a pull-to-refresh list of sellers taken from recent items across all categories, each row
 * with a follow toggle and item thumbnails. A stuff datasource feeds the adapter. It is loaded
 * once the activity exists and reset on pull. After each load, onSuccess takes the seller ids the
 * adapter holds and sends, per id, a user-details request and a follow-status request. A follow
 * click holds the row in its pre-click state and disabled until the follow or unfollow reply sets
 * the final status. Every request carries TAG so all of them can be cancelled together when the
 * view is destroyed.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.WhoToFollowRecentAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.StuffDatasource;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.MainCategory;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.util.PreferencesHelper;

import java.util.List;

public class RecommendRecentFragment extends BaseFragment implements
        WhoToFollowRecentAdapter.OnClickFollowButton,
        WhoToFollowRecentAdapter.OnClickSellerProfilePanel,
        WhoToFollowRecentAdapter.OnClickStuffImageView,
        SwipeRefreshLayout.OnRefreshListener,
        RemoteAdapter.StateChange {
    /**
     * Volley tag on every request sent here, so onDestroyView can cancel them as a group; replies
     * find their row through the event tag instead.
     */
    public static final String TAG = "com.dranotra.activity.fragment.WhoToFollowRecentFragment";
    /**
     * Request code for opening a seller profile; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE_PROFILE_GUEST = 1;
    private RequestQueue mRequestQueue;
    private WhoToFollowRecentAdapter mTopSellerAdapter;
    private StuffDatasource mStuffDatasource;
    private ListView mTopSellerListView;
    private PullToRefreshLayout mPullToRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mTopSellerAdapter = new WhoToFollowRecentAdapter(getContext(), PreferencesHelper.getInstance(getContext()));
        mStuffDatasource = new StuffDatasource(getContext(), mRequestQueue);
        // Each load asks for up to 50 items from the recent, all-category listing.
        mStuffDatasource.setLimit(50);
        mStuffDatasource.setCategory(MainCategory.getRecentAllCategory(getContext()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_who_to_follow_list, container, false);
        mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mTopSellerListView = (ListView) v.findViewById(R.id.who_to_follow_list_view);
        // Wires the adapter, datasource and listeners made in onCreate, which must run first.
        mTopSellerAdapter.setDatasource(mStuffDatasource);
        mTopSellerAdapter.setOnStateChange(this);
        mTopSellerAdapter.setOnClickFollowButton(this);
        mTopSellerAdapter.setOnClickProfilePanel(this);
        mTopSellerAdapter.setOnClickStuffImageView(this);
        mTopSellerListView.setAdapter(mTopSellerAdapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load starts here; its outcome reaches onSuccess or onStateError.
        mStuffDatasource.load();
    }

    /**
     * GetUserRequest replies carry no event tag, so the whole user object goes to the adapter;
     * errors are dropped.
     */
    protected void onDoneGetUser(SsEvent<User> event){
        if(!event.isError()){
            mTopSellerAdapter.setUserData(new UserModel(event.getMessage()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for load-state callbacks on start, paired with the removal in onStop.
        mTopSellerAdapter.setOnStateChange(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stops the refresh animation whenever visibility changes.
        mPullToRefreshLayout.setRefreshComplete();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
        mTopSellerAdapter.setOnStateChange(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels all queued or in-flight requests tagged TAG, including user, status and follow
        // requests.
        mRequestQueue.cancelAll(TAG);
    }

    private void onDoneGetFollowingStatus(SsEvent<Boolean> event){
        // Errors are dropped and the row keeps its current status.
        if(!event.isError()){
            Boolean isFollowing = event.getMessage();
            String userId = (String) event.getTag();
            mTopSellerAdapter.setFollowingStatus(userId, isFollowing);
            mTopSellerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On error an alert is shown and the row is set back to its pre-click follow status.
     */
    private void onDoneUnFollowUser(SsEvent<List<String>> event){
        if(!event.isError()){
            String userId = (String) event.getTag();
            mTopSellerAdapter.setFollowingStatus(userId, false);
            mTopSellerAdapter.notifyDataSetChanged();
        }else {
            mTopSellerAdapter.setFollowingStatus((String) event.getTag(), true);
            mTopSellerAdapter.notifyDataSetChanged();
            alert(getResources().getString(R.string.error_unfollow));
        }
    }

    private void onDoneFollowUser(SsEvent<List<String>> event) {
        // Success also records analytics and posts UPDATE_WHO_TO_FOLLOW on the bus before marking
        // the row followed; failure marks it not followed and shows an alert.
        if (!event.isError()) {
            //analytic
            SSAnalytics.getInstance(getContext()).onFollowUser();
            //who to follow
            getBus().post(new SsUiEvent(EventUiType.UPDATE_WHO_TO_FOLLOW, true));

            String userId = (String) event.getTag();
            mTopSellerAdapter.setFollowingStatus(userId, true);
            mTopSellerAdapter.notifyDataSetChanged();
        } else {
            mTopSellerAdapter.setFollowingStatus((String) event.getTag(), false);
            mTopSellerAdapter.notifyDataSetChanged();
            alert(getResources().getString(R.string.error_follow));
        }
    }

    @Override
    public void onClickFollow(View view, int position) {
        // Checked means the user asked to follow, unchecked to unfollow.
        ToggleButton toggleButton = (ToggleButton) view;
        WhoToFollowRecentAdapter.WhoToFollowRecent whoToFollowRecent = mTopSellerAdapter.getItem(position);
        if (whoToFollowRecent != null) {
            String userId = whoToFollowRecent.getUserId();
            if (toggleButton.isChecked()) {
                // The row item is held at its pre-click state, not followed, and marked disabled
                // while the request is pending; onDoneFollowUser sets the final status.
                whoToFollowRecent.setFollow(false);
                whoToFollowRecent.setEnable(false);
                FollowRequest followRequest = new FollowRequest(userId);
                followRequest.setTag(TAG);
                followRequest.setEventTag(userId);
                followRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(@NonNull SsEvent<List<String>> event) {
                        onDoneFollowUser(event);
                    }
                });
                mRequestQueue.add(followRequest);
            } else {
                // Mirror of the follow branch: held at followed and disabled until
                // onDoneUnFollowUser sets the result.
                whoToFollowRecent.setFollow(true);
                whoToFollowRecent.setEnable(false);
                UnfollowRequest unFollowRequest = new UnfollowRequest(userId);
                unFollowRequest.setTag(TAG);
                unFollowRequest.setEventTag(userId);
                unFollowRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(@NonNull SsEvent<List<String>> event) {
                        onDoneUnFollowUser(event);
                    }
                });
                mRequestQueue.add(unFollowRequest);
            }
        }
    }

    @Override
    public void onClickSellerProfile(int position) {
        WhoToFollowRecentAdapter.WhoToFollowRecent whoToFollowRecent = mTopSellerAdapter.getItem(position);
        if (whoToFollowRecent != null) {
            // Opened with a request code so follow changes on the profile return through
            // onActivityResult.
            navigateTo(new ProfileHolderFragmentRequest(whoToFollowRecent.getUser()), REQUEST_CODE_PROFILE_GUEST);
        }
    }

    @Override
    public void OnClickStuff(int position, int indexStuff) {
        WhoToFollowRecentAdapter.WhoToFollowRecent whoToFollowRecent = mTopSellerAdapter.getItem(position);
        if (whoToFollowRecent != null) {
            String userId = whoToFollowRecent.getUserId();
            List<String> stuffIds = mTopSellerAdapter.getStuffIdsFromSeller(userId);
            // Bounds check on the thumbnail index, e.g. index 4 with two stored ids does nothing.
            if (indexStuff >= 0 && indexStuff < stuffIds.size()) {
                String stuffId = stuffIds.get(indexStuff);
                navigateTo(new StuffDetailFragmentRequest(stuffId));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_PROFILE_GUEST == requestCode && Activity.RESULT_OK == resultCode) {
            String userId = data.getStringExtra("sellerId");
            boolean followStatus = data.getBooleanExtra("followStatus", false);
            int followerAmount = data.getIntExtra("followerAmount", -1);
            // Only follow status is merged here; the follower count serves just as a presence
            // check, with -1 meaning it was absent.
            if(followerAmount != -1){
                mTopSellerAdapter.setFollowingStatus(userId, followStatus);
                mTopSellerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both adapter flags are off for the reset; onSuccess turns them back on after the next
        // successful load.
        mTopSellerAdapter.setShowLoading(false);
        mTopSellerAdapter.setClearItemBeforeReset(false);
        mStuffDatasource.reset();
    }

    @Override
    public void onStateLoading() {

    }

    @Override
    public void onStateError(ErrorEntity error) {
        // A failed load only stops the spinner.
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onSuccess(Object data) {
        // Restores the flags that onRefresh turned off.
        mTopSellerAdapter.setShowLoading(true);
        mTopSellerAdapter.setClearItemBeforeReset(true);
        // Seller ids are read from the adapter, not from data, and two requests go out per id,
        // e.g. 8 sellers send 16.
        List<String> userIds = mTopSellerAdapter.getWhoToFollowUserIds();
        for(String userId : userIds){
            GetUserRequest getUserRequest = new GetUserRequest();
            getUserRequest.setTag(TAG);
            getUserRequest.setUserId(userId);
            getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
                @Override
                public void onResponse(SsEvent<User> event) {
                    onDoneGetUser(event);
                }
            });
            mRequestQueue.add(getUserRequest);

            // get following status
            IsFollowRequest isFollowRequest = new IsFollowRequest(userId);
            isFollowRequest.setTag(TAG);
            // Event tag lets onDoneGetFollowingStatus match the reply to its row.
            isFollowRequest.setEventTag(userId);
            isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
                @Override
                public void onResponse(SsEvent<Boolean> event) {
                    onDoneGetFollowingStatus(event);
                }
            });
            mRequestQueue.add(isFollowRequest);
        }
        // The spinner stops once the follow-up requests are queued, not when they return.
        mPullToRefreshLayout.setRefreshComplete();
    }
}
