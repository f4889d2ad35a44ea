/*
 * Shows a pull-to-refresh list of suggested female users and fills in each row with extra data
 * once a page of users arrives. onCreate builds the shared request queue, adapter and datasource,
 * onCreateView hands the datasource and this fragment's listeners to the adapter, and
 * onActivityCreated starts the first load. When the adapter reports a loaded page through
 * onSuccess, three requests go out per user: a preview of three items, a follower count and a
 * follow status. Each request carries the user id as its event tag, and the response handlers read
 * it back to update that row. Follow toggles, profile taps and item-image taps come back from the
 * adapter and start further requests or navigation.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.RecommendAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.ListSuggestedUserDatasource;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CountFollowRequest;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.ListSellingStuffRequest;
import com.dranotra.service.remote.request.ListWishRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.request.base.TagRequestFilter;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.SuggestedUser;
import com.dranotra.service.remote.response.User;
import com.dranotra.service.remote.response.Wish;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.model.WishModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.util.Lists;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's listener for follow, profile and item-image taps and for load-state
 * changes, and as the list's pull-to-refresh listener.
 */
public class RecommendWomenFragment extends BaseFragment
        implements RecommendAdapter.OnClickFollowButton,
        RecommendAdapter.OnClickSellerProfilePanel,
        RecommendAdapter.OnClickStuffImageView,
        SwipeRefreshLayout.OnRefreshListener, RemoteAdapter.StateChange {

    /**
     * Volley tag for follow, unfollow and user-lookup requests, kept apart from FOLLOW_STATUS_TAG
     * so that a refresh cancels only the per-row enrichment requests.
     */
    public static final String TAG = "com.dranotra.activity.RecommendWomenFragment";
    /**
     * Argument key for the recommendation type, which ends up in mType.
     */
    public static final String REQUEST_PARAM_RECOMMEND_TYPE = "com.dranotra.activity.RecommendWomenFragmentrecommendType";
    public static final String FOLLOW_STATUS_TAG = "com.dranotra.activity.RecommendWomenFragmentgetFollowStatus";

    /**
     * Request code for the profile screen, matched in onActivityResult to pick up a follow status
     * changed there.
     */
    private static final int REQUEST_CODE_PROFILE_GUEST = 1;

    private PullToRefreshLayout mPullToRefreshLayout;
    private ListView mRecommendListView;
    private RecommendAdapter mRecommendAdapter;

    private RequestQueue mRequestQueue;
    private ListSuggestedUserDatasource mRecommendDatasource;

    /**
     * Signed-in user read from preferences; only its id is used, and the adapter gets it.
     */
    private UserModel mUser;
    /**
     * A value of "shop" makes onSuccess fetch selling items; any other value, including the empty
     * default, makes it fetch wishes.
     */
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared queue from the APIService singleton, so the cancelAll calls below also reach
        // requests that the datasource queued with the same tags.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mRecommendAdapter = new RecommendAdapter(getContext());
        mRecommendDatasource = new ListSuggestedUserDatasource(getContext(), mRequestQueue);
        mUser = PreferencesHelper.getInstance(getContext()).getUser();

        Bundle args = getNonEmptyArguments();
        mType = args.getString(REQUEST_PARAM_RECOMMEND_TYPE, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);

        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mRecommendListView = (ListView) view.findViewById(R.id.recommend_list);

        mRecommendAdapter.setOnClickFollowButton(this);
        mRecommendAdapter.setOnClickProfilePanel(this);
        mRecommendAdapter.setOnClickStuffImageView(this);
        mRecommendAdapter.setUserId(mUser.getId());
        // Registered here and again in onStart, because onStop clears it.
        mRecommendAdapter.setOnStateChange(this);
        mRecommendAdapter.setDatasource(mRecommendDatasource);

        mRecommendListView.setAdapter(mRecommendAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drops enrichment requests that were still pending when the fragment was stopped.
        mRequestQueue.cancelAll(new TagRequestFilter(FOLLOW_STATUS_TAG));
        mRecommendAdapter.setOnStateChange(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the load-state listener so onSuccess and onStateError are not delivered while
        // the fragment is stopped.
        mRecommendAdapter.setOnStateChange(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both request groups so that no listener updates the adapter or shows an alert
        // after the view is gone.
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.cancelAll(FOLLOW_STATUS_TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Type and gender must be set before load(), since the load uses them; gender is always
        // "female" in this fragment.
        mRecommendDatasource.setType(mType);
        mRecommendDatasource.setGender("female");
        mRecommendDatasource.load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs whenever visibility changes in either direction: it stops the spinner and cancels
        // both follow and enrichment requests.
        mPullToRefreshLayout.setRefreshComplete();
        mRequestQueue.cancelAll(new TagRequestFilter(TAG));
        mRequestQueue.cancelAll(new TagRequestFilter(FOLLOW_STATUS_TAG));

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
        // Cancels the previous list's enrichment requests before the datasource reloads from the
        // start.
        mRequestQueue.cancelAll(new TagRequestFilter(FOLLOW_STATUS_TAG));

        // Tells the adapter not to clear its items before the reset that follows.
        mRecommendAdapter.setClearItemBeforeReset(false);
        mRecommendDatasource.reset();
    }

    /**
     * Loading needs no UI here, because the pull-to-refresh layout shows its own spinner.
     */
    @Override
    public void onStateLoading() {
    }

    @Override
    public void onStateError(ErrorEntity error) {
        // A failed page only ends the refresh spinner; no alert is shown.
        mPullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Queues three requests for each suggested user. For example, a page of 10 users queues 30
     * requests. The spinner ends as soon as they are queued, not when they complete.
     */
    @Override
    public void onSuccess(Object data) {
        List<SuggestedUser> suggestedUsers = (List<SuggestedUser>) data;
        for (SuggestedUser suggestedUser : suggestedUsers) {

            // Call API get item
            if ("shop".equals(mType)) {
                ListSellingStuffRequest request = new ListSellingStuffRequest();
                request.setUserId(suggestedUser.getId());
                // The user id travels with the response as its event tag, and the handler uses it
                // to find the matching row.
                request.setEventTag(suggestedUser.getId());
                // Grouped under FOLLOW_STATUS_TAG so that refresh, stop, hide and view destruction
                // can cancel it.
                request.setTag(FOLLOW_STATUS_TAG);
                // Page 0 with limit 3 fetches only the first three items, enough for the row's
                // preview images.
                request.setLimit(3);
                request.setPage(0);
                request.setListener(new Response.Listener<SsEvent<List<Stuff>>>() {
                    @Override
                    public void onResponse(SsEvent<List<Stuff>> event) {
                        onDoneListSellingStuff(event);
                    }
                });
                mRequestQueue.add(request);
            } else {
                ListWishRequest request = new ListWishRequest();
                request.setOwnerId(suggestedUser.getId());
                request.setEventTag(suggestedUser.getId());
                request.setTag(FOLLOW_STATUS_TAG);
                request.setLimit(3);
                request.setPage(0);
                request.setListener(new Response.Listener<SsEvent<List<Wish>>>() {
                    @Override
                    public void onResponse(SsEvent<List<Wish>> event) {
                        onDoneListWishStuff(event);
                    }
                });
                mRequestQueue.add(request);
            }

            // Call API get follower
            CountFollowRequest countFollowRequest = new CountFollowRequest(suggestedUser.getId(),
                    InterestType.FOLLOWER);
            countFollowRequest.setTag(FOLLOW_STATUS_TAG);
            countFollowRequest.setEventTag(suggestedUser.getId());
            countFollowRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
                @Override
                public void onResponse(SsEvent<Integer> event) {
                    onDoneGetCountFollower(event);
                }
            });
            mRequestQueue.add(countFollowRequest);

            // Call API get is following or not
            IsFollowRequest isFollowRequest = new IsFollowRequest(suggestedUser.getId());
            isFollowRequest.setTag(FOLLOW_STATUS_TAG);
            isFollowRequest.setEventTag(suggestedUser.getId());
            isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
                @Override
                public void onResponse(SsEvent<Boolean> event) {
                    onDoneGetFollowingStatus(event);
                }
            });
            mRequestQueue.add(isFollowRequest);
        }
        mPullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Sets the row's follower count when the request succeeds. An error is ignored, so the row
     * keeps whatever count it had.
     */
    private void onDoneGetCountFollower(final SsEvent<Integer> event) {
        if (!event.isError()) {
            String sellerId = (String) event.getTag();
            int countValue = event.getMessage();
            mRecommendAdapter.setFollowerCount(sellerId, countValue);
        }
    }

    /**
     * Turns each wish into its item's id and a 240-size main-image URL, keeping both lists in the
     * same order. Position i in the image list then matches position i in the id list that
     * OnClickStuff reads. An empty result leaves the row as it was.
     */
    private void onDoneListWishStuff(final SsEvent<List<Wish>> event) {
        if (!event.isError()) {
            String sellerId = (String) event.getTag();
            List<WishModel> wishModels = Lists.transform(event.getMessage(), new WishModel.TransformModelFn());
            if (!wishModels.isEmpty()) {
                // Extract id, Stuff image from item
                List<String> imageStuffs = new ArrayList<>();
                List<String> stuffIds = new ArrayList<>();
                for (WishModel wishModel : wishModels) {
                    StuffModel stuffModel = wishModel.getStuff();
                    ImageModel imageStuff = stuffModel.getMainImage();
                    stuffIds.add(stuffModel.getId());
                    imageStuffs.add(imageStuff.getImageWithSize(ImageModel.ImageSize.STUFF_240));
                }

                // Display image stuff in UI
                mRecommendAdapter.renderImageStuff(sellerId, stuffIds, imageStuffs);
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does the same as onDoneListWishStuff for items the user is selling, which come back directly
     * as stuff rather than wrapped in wishes.
     */
    private void onDoneListSellingStuff(final SsEvent<List<Stuff>> event) {
        if (!event.isError()) {
            String sellerId = (String) event.getTag();
            List<StuffModel> stuffModels = Lists.transform(event.getMessage(), new StuffModel.TransformModelFn());
            if (!stuffModels.isEmpty()) {
                // Extract id, Stuff image from item
                List<String> imageStuffs = new ArrayList<>();
                List<String> stuffIds = new ArrayList<>();
                for (StuffModel stuffModel : stuffModels) {
                    ImageModel imageStuff = stuffModel.getMainImage();
                    stuffIds.add(stuffModel.getId());
                    imageStuffs.add(imageStuff.getImageWithSize(ImageModel.ImageSize.STUFF_240));
                }

                // Display image stuff in UI
                mRecommendAdapter.renderImageStuff(sellerId, stuffIds, imageStuffs);
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the follow status for the row named by the event tag and redraws the list. Errors are
     * ignored.
     */
    private void onDoneGetFollowingStatus(final SsEvent<Boolean> event) {
        if (!event.isError()) {
            Boolean isFollow = event.getMessage();
            String sellerId = (String) event.getTag();
            mRecommendAdapter.setFollowingStatus(sellerId, isFollow);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success, lowers the row's follower count by 1 and marks it not followed. On error, the
     * redraw rebuilds the toggle from the item's stored status, which onClickFollow left at its
     * pre-tap value, and an alert follows.
     */
    private void onDoneUnFollowUser(final SsEvent<List<String>> event) {
        if (!event.isError()) {
            String sellerId = (String) event.getTag();
            mRecommendAdapter.updateFollowerCountAndStatus(sellerId, -1, false);
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            mRecommendAdapter.notifyDataSetChanged();
            alert(getResources().getString(R.string.error_unfollow));
        }
    }

    private void onDoneFollowUser(SsEvent<List<String>> event) {
        if (!event.isError()) {
            // Only a successful follow is recorded in analytics and posts UPDATE_WHO_TO_FOLLOW on
            // the bus; unfollow does neither.
            SSAnalytics.getInstance(getContext()).onFollowUser();
            getBus().post(new SsUiEvent(EventUiType.UPDATE_WHO_TO_FOLLOW, true));
            String sellerId = (String) event.getTag();


            // Raises the row's follower count by 1 and marks it followed.
            mRecommendAdapter.updateFollowerCountAndStatus(sellerId, 1, true);
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            mRecommendAdapter.notifyDataSetChanged();
            alert(getResources().getString(R.string.error_follow));
        }
    }

    @Override
    public void onClickFollow(View v, int position) {
        ToggleButton onFollowButton = (ToggleButton) v;
        RecommendAdapter.WhoToFollowItem whoToFollowItem =
                (RecommendAdapter.WhoToFollowItem) mRecommendAdapter.getItem(position);
        // An item missing at that position does nothing.
        if (whoToFollowItem != null) {
            String sellerId = whoToFollowItem.getSeller().getId();
            if (onFollowButton.isChecked()) {
                // Stores the pre-tap status (not followed). A failed request then redraws the
                // button as it was, and a successful one switches it through
                // updateFollowerCountAndStatus.
                whoToFollowItem.setFollow(false);
                FollowRequest followRequest = new FollowRequest(sellerId);
                // Uses TAG rather than FOLLOW_STATUS_TAG, so a pull-to-refresh does not cancel a
                // follow in flight.
                followRequest.setTag(TAG);
                followRequest.setEventTag(sellerId);
                followRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(SsEvent<List<String>> event) {
                        onDoneFollowUser(event);
                    }
                });
                mRequestQueue.add(followRequest);
            } else {
                // Stores the pre-tap status (followed) for the same revert-on-error redraw as the
                // follow branch.
                whoToFollowItem.setFollow(true);
                UnfollowRequest unfollowRequest = new UnfollowRequest(sellerId);
                unfollowRequest.setTag(TAG);
                unfollowRequest.setEventTag(sellerId);
                unfollowRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(SsEvent<List<String>> event) {
                        onDoneUnFollowUser(event);
                    }
                });
                mRequestQueue.add(unfollowRequest);
            }
        }
    }

    @Override
    public void onClickSellerProfile(int position) {
        RecommendAdapter.WhoToFollowItem whoToFollowItem = (RecommendAdapter.WhoToFollowItem) mRecommendAdapter.getItem(position);
        if (whoToFollowItem != null) {
            GetUserRequest request = new GetUserRequest();
            request.setTag(TAG);
            request.setUserId(whoToFollowItem.getSeller().getId());
            request.setListener(new Response.Listener<SsEvent<User>>() {
                @Override
                public void onResponse(SsEvent<User> event) {
                    if (!event.isError()) {
                        clickUser(new UserModel(event.getMessage()));
                    } else {
                        alert(R.string.error_try_again);
                    }
                }
            });
            mRequestQueue.add(request);
        }
    }

    /**
     * Opens the profile with REQUEST_CODE_PROFILE_GUEST so that onActivityResult can pick up a
     * follow change made there.
     */
    public void clickUser(UserModel user) {
        ProfileHolderFragmentRequest fragmentRequest = new ProfileHolderFragmentRequest(user);
        navigateTo(fragmentRequest, REQUEST_CODE_PROFILE_GUEST);
    }

    @Override
    public void OnClickStuff(int position, int indexStuffImage) {
        RecommendAdapter.WhoToFollowItem whoToFollowItem = (RecommendAdapter.WhoToFollowItem) mRecommendAdapter.getItem(position);
        if (whoToFollowItem != null) {
            String sellerId = whoToFollowItem.getSeller().getId();
            List<String> stuffIds = mRecommendAdapter.getStuffIdsFromSeller(sellerId);

            if (indexStuffImage >= 0 && indexStuffImage < stuffIds.size()) {
                String stuffId = stuffIds.get(indexStuffImage);
                navigateTo(new StuffDetailFragmentRequest(stuffId));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the profile screen is handled. It reads the "sellerId" and
        // "followStatus" extras, with false as the default, and updates the follow status but not
        // the follower count.
        if (REQUEST_CODE_PROFILE_GUEST == requestCode && Activity.RESULT_OK == resultCode) {
            String userId = data.getStringExtra("sellerId");
            boolean isFollow = data.getBooleanExtra("followStatus",
                    false);
            mRecommendAdapter.setFollowingStatus(userId, isFollow);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }
}
