/*
 * Shows a pull-to-refresh list of popular sellers to follow, each row with some of the seller's
 * items and a follow toggle. A popular-user datasource feeds the adapter. It is loaded once the
 * activity exists and reset on pull. When a page arrives, onSuccess sends two requests per seller,
 * one for up to six items and one for the current user's follow status, and each reply updates the
 * row whose seller id it carries as event tag. Follow toggles send follow or unfollow requests
 * whose replies set status and follower count, and a returning profile screen's result is merged
 * the same way. Every request carries TAG so onDestroyView can cancel them together.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dranotra.adapter.WhoToFollowAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.UserPopularDatasource;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.ListSellingStuffRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.SellerModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.util.Lists;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own adapter listener for load state, follow clicks, profile clicks and thumbnail
 * clicks, and as the refresh listener of the pull-to-refresh layout.
 */
public class RecommendPopularFragment extends BaseFragment implements
        RemoteAdapter.StateChange,
        WhoToFollowAdapter.OnClickFollowButton,
        WhoToFollowAdapter.OnClickSellerProfilePanel,
        WhoToFollowAdapter.OnClickStuffImageView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Volley tag set on every request this fragment sends, so cancelAll(TAG) drops them as a
     * group; replies are routed by the separate per-request event tag, not by this.
     */
    public static final String TAG = "com.dranotra.activity.fragment.WhoToFollowPopularFragment";
    /**
     * Request code for opening a seller profile; onActivityResult merges only results that return
     * with this code.
     */
    private static final int REQUEST_CODE_PROFILE_GUEST = 1;
    private RequestQueue mRequestQueue;
    private WhoToFollowAdapter mTopSellerAdapter;
    private UserPopularDatasource mUserPopularDatasource;
    private PullToRefreshLayout mPullToRefreshLayout;
    private ListView mTopSellerListView;
    /**
     * Signed-in user read from preferences in onCreate; only its id is used, handed to the adapter
     * in onCreateView.
     */
    private UserModel mUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreate must have run first, since the adapter, datasource and user wired together
        // below are all created there.
        View v = inflater.inflate(R.layout.fragment_who_to_follow_list, container, false);
        mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mTopSellerListView = (ListView) v.findViewById(R.id.who_to_follow_list_view);
        mTopSellerAdapter.setDatasource(mUserPopularDatasource);
        mTopSellerAdapter.setOnStateChange(this);
        mTopSellerAdapter.setOnClickFollowButton(this);
        mTopSellerAdapter.setOnClickProfilePanel(this);
        mTopSellerAdapter.setOnClickStuffImageView(this);
        mTopSellerAdapter.setUserId(mUser.getId());
        mTopSellerListView.setAdapter(mTopSellerAdapter);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mTopSellerAdapter = new WhoToFollowAdapter(getContext());
        mUserPopularDatasource = new UserPopularDatasource(getContext(), mRequestQueue);
        mUser = PreferencesHelper.getInstance(getContext()).getUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for load-state callbacks on each start, paired with the removal in onStop so a
        // stopped fragment gets none.
        mTopSellerAdapter.setOnStateChange(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Ends any running refresh animation whenever visibility changes, so the spinner does not
        // keep going on a hidden or re-shown list.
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
        // Cancels every queued or in-flight request tagged TAG, including the per-seller requests
        // from onSuccess and pending follow or unfollow requests.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load starts here, after onCreateView has wired the adapter; its outcome comes back
        // through onSuccess or onStateError.
        mUserPopularDatasource.load();
    }

    @Override
    public void onStateLoading() {
    }

    @Override
    public void onStateError(ErrorEntity error) {
        // A failed load only stops the spinner; the list stays as it was.
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onSuccess(Object data) {
        // The load can finish after the fragment has lost its activity, and then no follow-up
        // requests are sent.
        if(getActivity() == null) return;
        // Converts the raw page to seller models so each seller's id can be read.
        List<SellerModel> sellers = Lists.transform((List) data, new SellerModel.TransformModelFn());
        for(SellerModel seller : sellers){

            // list stuff from seller
            ListSellingStuffRequest stuffRequest = new ListSellingStuffRequest();
            stuffRequest.setUserId(seller.getSeller().getId());
            stuffRequest.setTag(TAG);
            // The seller id rides along as event tag because replies return in any order and
            // onDoneListSellingStuff must know which row each belongs to.
            stuffRequest.setEventTag(seller.getSeller().getId());
            // Only the first page is asked for, at most six items per seller.
            stuffRequest.setLimit(6);
            stuffRequest.setPage(0);
            stuffRequest.setListener(new Response.Listener<SsEvent<List<Stuff>>>() {
                @Override
                public void onResponse(SsEvent<List<Stuff>> event) {
                    onDoneListSellingStuff(event);
                }
            });
            mRequestQueue.add(stuffRequest);

            // get following status
            IsFollowRequest isFollowRequest = new IsFollowRequest(seller.getSeller().getId());
            isFollowRequest.setTag(TAG);
            isFollowRequest.setEventTag(seller.getSeller().getId());
            isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
                @Override
                public void onResponse(SsEvent<Boolean> event) {
                    onDoneGetFollowingStatus(event);
                }
            });
            mRequestQueue.add(isFollowRequest);
        }
        // Turns back on the two adapter flags that onRefresh turns off before a reset.
        mTopSellerAdapter.setShowLoading(true);
        mTopSellerAdapter.setClearItemBeforeReset(true);
        mPullToRefreshLayout.setRefreshComplete();
    }

    private void onDoneListSellingStuff(SsEvent<List<Stuff>> event){
        if(!event.isError()){
            List<StuffModel> stuffs = Lists.transform(event.getMessage(), new StuffModel.TransformModelFn());
            String userId = (String) event.getTag();
            // With items, the row key is taken from the first item's owner; an empty reply falls
            // back to the event tag, the only id left then.
            if(!stuffs.isEmpty()){
                String sellerId = stuffs.get(0).getOwner().getId();
                List<String> imageStuff = new ArrayList<>();
                List<String> stuffIds = new ArrayList<>();
                for(StuffModel model : stuffs){
                    ImageModel image = model.getMainImage();
                    // Ids and image urls are added in the same order, so index i in both lists is
                    // the same item; OnClickStuff relies on this when it maps a thumbnail index to
                    // a stuff id via getStuffIdsFromSeller.
                    stuffIds.add(model.getId());
                    imageStuff.add(image.getImageWithSize(ImageModel.ImageSize.STUFF_240));
                }
                mTopSellerAdapter.renderImageStuff(sellerId, stuffIds, imageStuff);
                mTopSellerAdapter.notifyDataSetChanged();
            } else{
                // No items: the one-argument form is called with just the seller id from the event
                // tag.
                mTopSellerAdapter.renderImageStuff(userId);
                mTopSellerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onDoneGetFollowingStatus(SsEvent<Boolean> event){
        // Errors are dropped, leaving the row's status as the adapter already had it.
        if(!event.isError()){
            Boolean isFollowing = event.getMessage();
            String userId = (String) event.getTag();

            mTopSellerAdapter.setFollowingStatus(userId, isFollowing);
            mTopSellerAdapter.notifyDataSetChanged();
        }
    }

    private void onDoneUnFollowUser(SsEvent<List<String>> event){
        // Success clears the status and lowers the follower count by one; failure sets it back to
        // following, undoing the early clear made in onClickFollow, and shows an alert.
        String userId = (String) event.getTag();
        if(!event.isError()){
            mTopSellerAdapter.setFollowingStatus(userId, false);
            mTopSellerAdapter.setCountFollowers(userId, -1);
        } else{
            mTopSellerAdapter.setFollowingStatus(userId, true);
            alert(getResources().getString(R.string.error_unfollow));
        }
    }

    private void onDoneFollowUser(SsEvent<List<String>> event){
        String userId = (String) event.getTag();
        // Success records analytics, posts UPDATE_WHO_TO_FOLLOW on the bus, marks the row followed
        // and raises its follower count by one; failure marks it not followed and alerts.
        if(!event.isError()){
            //analytic
            SSAnalytics.getInstance(getContext()).onFollowUser();
            //who to follow
            getBus().post(new SsUiEvent(EventUiType.UPDATE_WHO_TO_FOLLOW, true));
            mTopSellerAdapter.setFollowingStatus(userId, true);
            mTopSellerAdapter.setCountFollowers(userId, 1);
        }else{
            mTopSellerAdapter.setFollowingStatus(userId, false);
            alert(getResources().getString(R.string.error_follow));
        }
    }

    @Override
    public void onClickFollow(View view, int position) {
        // The toggle's checked state is read as the requested action: checked sends a follow,
        // unchecked an unfollow.
        ToggleButton toggleButton = (ToggleButton) view;
        WhoToFollowAdapter.WhoToFollowPopular whoToFollowPopular = mTopSellerAdapter.getItem(position);
        // A position with no item is ignored.
        if(whoToFollowPopular != null){
            String userId = whoToFollowPopular.getSeller().getSeller().getId();
            if(toggleButton.isChecked()){
                // Following is not shown as done until onDoneFollowUser gets the server's reply.
                FollowRequest followRequest = new FollowRequest(userId);
                followRequest.setTag(TAG);
                followRequest.setEventTag(userId);
                followRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(SsEvent<List<String>> event) {
                        onDoneFollowUser(event);
                    }
                });
                mRequestQueue.add(followRequest);
            } else{
                // Unfollow is shown before the reply; onDoneUnFollowUser restores following if the
                // request fails.
                mTopSellerAdapter.setFollowingStatus(userId, false);
                UnfollowRequest unFollowRequest = new UnfollowRequest(userId);
                unFollowRequest.setTag(TAG);
                unFollowRequest.setEventTag(userId);
                unFollowRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(SsEvent<List<String>> event) {
                        onDoneUnFollowUser(event);
                    }
                });
                mRequestQueue.add(unFollowRequest);
            }
        }
    }

    @Override
    public void onClickSellerProfile(int position) {
        WhoToFollowAdapter.WhoToFollowPopular whoToFollowPopular = mTopSellerAdapter.getItem(position);
        if(whoToFollowPopular != null){
            // Opened with a request code so follow changes made on the profile come back through
            // onActivityResult.
            navigateTo(new ProfileHolderFragmentRequest(whoToFollowPopular.getSeller().getSeller()), REQUEST_CODE_PROFILE_GUEST);
        }
    }

    @Override
    public void OnClickStuff(int position, int indexStuff) {
        WhoToFollowAdapter.WhoToFollowPopular whoToFollowPopular = mTopSellerAdapter.getItem(position);
        if(whoToFollowPopular != null){
            String userId = whoToFollowPopular.getSeller().getSeller().getId();
            List<String> stuffIds = mTopSellerAdapter.getStuffIdsFromSeller(userId);
            // Checks the thumbnail index against the stored ids, e.g. index 5 with three items
            // loaded does nothing.
            if(indexStuff >= 0 && indexStuff < stuffIds.size()){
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
            // The profile screen returns seller id, follow status and follower count; a missing
            // count reads as -1 and then nothing is merged. For example sellerId s1, followStatus
            // true, followerAmount 12 marks s1 followed with 12 followers.
            int followerAmount = data.getIntExtra("followerAmount", -1);
            if(followerAmount != -1){
                mTopSellerAdapter.setFollowingStatus(userId, followStatus);
                mTopSellerAdapter.updateFollowerAmount(userId, followerAmount);
                mTopSellerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both adapter flags are off for the reset, and onSuccess turns them on again once the
        // reloaded page arrives.
        mTopSellerAdapter.setShowLoading(false);
        mTopSellerAdapter.setClearItemBeforeReset(false);
        mUserPopularDatasource.reset();
    }
}
