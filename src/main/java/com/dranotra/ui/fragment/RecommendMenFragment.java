/*
 * Shows a pull-to-refresh list of suggested users, loaded for the male gender and the recommend
 * type from the arguments, and fills each row with an item preview, a follower count and the
 * current user's follow status. onActivityCreated configures and starts the datasource. The
 * adapter hands results back through the state callbacks, and onSuccess queues three requests per
 * user whose listeners write into the adapter by the user id carried as event tag. Follow toggles,
 * profile taps and preview taps come back as adapter callbacks. Requests are grouped under TAG or
 * FOLLOW_STATUS_TAG so lifecycle methods and refresh can cancel them a group at a time.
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
import com.dranotra.adapter.RecommendAdapter.WhoToFollowItem;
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
 * Acts as its own listener for the adapter's row clicks, the refresh gesture and the datasource
 * state changes, all connected in onCreateView.
 */
public class RecommendMenFragment extends BaseFragment implements
        RecommendAdapter.OnClickFollowButton,
        RecommendAdapter.OnClickSellerProfilePanel,
        RecommendAdapter.OnClickStuffImageView, SwipeRefreshLayout.OnRefreshListener, RemoteAdapter.StateChange {
    /**
     * Tag for follow, unfollow and profile lookups, which a refresh does not cancel; it is also
     * the prefix of the other keys.
     */
    public static final String TAG = "com.dranotra.activity.RecommendMenFragment";
    /**
     * Groups the per-user preview, follower-count and follow-status requests so a refresh can drop
     * them without touching pending follow changes.
     */
    public static final String FOLLOW_STATUS_TAG = TAG + "getFollowStatus";
    /**
     * Argument key for the recommend type; only the value "shop" selects selling-item previews in
     * onSuccess, and any other value selects wishes.
     */
    public static final String REQUEST_PARAM_RECOMMEND_TYPE = TAG + "recommendType";
    /**
     * Request code for the profile screen, matched in onActivityResult to pick up a follow change
     * made there.
     */
    private static final int REQUEST_CODE_PROFILE_GUEST = 1;
    private PullToRefreshLayout mPullToRefreshLayout;

    private ListSuggestedUserDatasource mRecommendDatasource;
    private RequestQueue mRequestQueue;
    private RecommendAdapter mRecommendAdapter;
    private ListView mRecommendListView;
    private String mType;
    private UserModel mUser;

    /**
     * Builds the adapter and the datasource on one shared request queue and reads the type; this
     * runs before onCreateView, which uses all of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mRecommendAdapter = new RecommendAdapter(getContext());
        mRecommendDatasource = new ListSuggestedUserDatasource(getContext(), mRequestQueue);
        // The stored current user; its id goes to the adapter in onCreateView, so it must not be
        // null by then.
        mUser = PreferencesHelper.getInstance(getContext()).getUser();

        Bundle arguments = getNonEmptyArguments();
        // A missing type becomes the empty string, which onSuccess treats like any other non-shop
        // type.
        mType = arguments.getString(REQUEST_PARAM_RECOMMEND_TYPE, "");
    }

    /**
     * Inflates the layout and connects the adapter's callbacks, datasource and list; the list has
     * no data until onActivityCreated starts the load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptrLayout);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mRecommendListView = (ListView) rootView.findViewById(R.id.recommend_list);

        mRecommendAdapter.setOnClickFollowButton(this);
        mRecommendAdapter.setOnClickProfilePanel(this);
        mRecommendAdapter.setOnClickStuffImageView(this);
        mRecommendAdapter.setUserId(mUser.getId());
        // Set here as well as in onStart, because onStop clears it.
        mRecommendAdapter.setOnStateChange(this);
        mRecommendAdapter.setDatasource(mRecommendDatasource);
        mRecommendListView.setAdapter(mRecommendAdapter);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mRecommendAdapter.setOnStateChange(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // With the listener cleared, the adapter has no callback into this fragment while it is
        // stopped; onStart restores it.
        mRecommendAdapter.setOnStateChange(null);
    }

    /**
     * Cancels both request groups so no listener runs against the list after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.cancelAll(FOLLOW_STATUS_TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type and the fixed gender must be set before load(), which starts the first fetch.
        mRecommendDatasource.setType(mType);
        mRecommendDatasource.setGender("male");
        mRecommendDatasource.load();
    }

    /**
     * Hiding stops the refresh indicator and cancels both request groups; this method does not
     * send them again when the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        mPullToRefreshLayout.setRefreshComplete();
        mRequestQueue.cancelAll(new TagRequestFilter(TAG));
        mRequestQueue.cancelAll(new TagRequestFilter(FOLLOW_STATUS_TAG));
        super.onHiddenChanged(hidden);
    }

    /**
     * Cancels only the per-user lookups of the current rows, leaving follow and unfollow requests
     * running, then resets the datasource with clear-before-reset turned off.
     */
    @Override
    public void onRefresh() {
        mRequestQueue.cancelAll(new TagRequestFilter(FOLLOW_STATUS_TAG));
        mRecommendAdapter.setClearItemBeforeReset(false);
        mRecommendDatasource.reset();
    }

    @Override
    public void onStateLoading() {
    }

    /**
     * Only ends the refresh indicator; the error itself is not shown to the user.
     */
    @Override
    public void onStateError(ErrorEntity errorEntity) {
        mPullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Called with the loaded suggested users. For each one it queues a preview request, a
     * follower-count request and a follow-status request, so 10 users send 30 requests, all under
     * FOLLOW_STATUS_TAG.
     */
    @Override
    public void onSuccess(Object responses) {
        // Unchecked cast: the result must hold SuggestedUser elements, or the loop below throws
        // ClassCastException.
        List<SuggestedUser> results = (List<SuggestedUser>) responses;
        for (SuggestedUser user : results) {
            if ("shop".equals(mType)) {
                ListSellingStuffRequest listStuffRequest = new ListSellingStuffRequest();
                listStuffRequest.setUserId(user.getId());
                // The user id rides along as event tag; each listener reads it back with getTag()
                // to find the row to update.
                listStuffRequest.setEventTag(user.getId());
                listStuffRequest.setTag(FOLLOW_STATUS_TAG);
                // First page, with at most three items.
                listStuffRequest.setLimit(3);
                listStuffRequest.setPage(0);
                listStuffRequest.setListener(new Response.Listener<SsEvent<List<Stuff>>>() {
                    @Override
                    public void onResponse(SsEvent<List<Stuff>> response) {
                        onDoneListSellingStuff(response);
                    }
                });
                mRequestQueue.add(listStuffRequest);
            } else {
                ListWishRequest listWishRequest = new ListWishRequest();
                listWishRequest.setOwnerId(user.getId());
                listWishRequest.setEventTag(user.getId());
                listWishRequest.setTag(FOLLOW_STATUS_TAG);
                listWishRequest.setLimit(3);
                listWishRequest.setPage(0);
                listWishRequest.setListener(new Response.Listener<SsEvent<List<Wish>>>() {
                    @Override
                    public void onResponse(SsEvent<List<Wish>> response) {
                        onDoneListWishStuff(response);
                    }
                });
                mRequestQueue.add(listWishRequest);
            }

            CountFollowRequest countFollowRequest = new CountFollowRequest(user.getId(), InterestType.FOLLOWER);
            countFollowRequest.setTag(FOLLOW_STATUS_TAG);
            countFollowRequest.setEventTag(user.getId());
            countFollowRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
                @Override
                public void onResponse(SsEvent<Integer> response) {
                    onDoneGetCountFollower(response);
                }
            });
            mRequestQueue.add(countFollowRequest);

            IsFollowRequest isFollowRequest = new IsFollowRequest(user.getId());
            isFollowRequest.setTag(FOLLOW_STATUS_TAG);
            isFollowRequest.setEventTag(user.getId());
            isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
                @Override
                public void onResponse(SsEvent<Boolean> response) {
                    onDoneGetFollowingStatus(response);
                }
            });
            mRequestQueue.add(isFollowRequest);
        }

        // Runs right after queueing, so the indicator stops before any per-user response arrives.
        mPullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Sets the row's follower count; on error the row keeps whatever count it had.
     */
    private void onDoneGetCountFollower(SsEvent<Integer> response) {
        if (!response.isError()) {
            String sellerId = (String) response.getTag();
            int number = response.getMessage();
            mRecommendAdapter.setFollowerCount(sellerId, number);
        }
    }

    /**
     * Builds a wishlist preview from each wish's item: its id and its main image at STUFF_240
     * size. Both are kept in the same order, so index i of both lists is the same item, which
     * OnClickStuff depends on. An empty list or an error leaves the row unchanged.
     */
    private void onDoneListWishStuff(SsEvent<List<Wish>> response) {
        if (!response.isError()) {
            String sellerId = (String) response.getTag();
            List<Wish> entities = response.getMessage();
            List<WishModel> models = Lists.transform(entities, new WishModel.TransformModelFn());

            if (!models.isEmpty()) {
                List<String> images = new ArrayList<>();
                List<String> stuffIds = new ArrayList<>();
                for (WishModel model : models) {
                    StuffModel sm = model.getStuff();
                    ImageModel imageModel = sm.getMainImage();
                    stuffIds.add(sm.getId());
                    images.add(imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240));
                }

                mRecommendAdapter.renderImageStuff(sellerId, stuffIds, images);
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Works like onDoneListWishStuff, but takes the items a user is selling directly rather than
     * through a wish.
     */
    private void onDoneListSellingStuff(SsEvent<List<Stuff>> response) {
        if (!response.isError()) {
            String sellerId = (String) response.getTag();
            List<Stuff> entities = response.getMessage();
            List<StuffModel> models = Lists.transform(entities, new StuffModel.TransformModelFn());

            if (!models.isEmpty()) {
                List<String> images = new ArrayList<>();
                List<String> stuffIds = new ArrayList<>();

                for (StuffModel model : models) {
                    ImageModel imageModel = model.getMainImage();
                    stuffIds.add(model.getId());
                    images.add(imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240));
                }

                mRecommendAdapter.renderImageStuff(sellerId, stuffIds, images);
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Stores whether the current user follows this seller and redraws; errors are ignored.
     */
    private void onDoneGetFollowingStatus(SsEvent<Boolean> response) {
        if (!response.isError()) {
            Boolean hasFollow = response.getMessage();
            String sellerId = (String) response.getTag();
            mRecommendAdapter.setFollowingStatus(sellerId, hasFollow);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success the count drops by one and the status becomes not-following. On error the row is
     * redrawn with its unchanged status and an alert is shown.
     */
    private void onDoneUnFollowUser(SsEvent<List<String>> response) {
        if (!response.isError()) {
            String sellerId = (String) response.getTag();
            mRecommendAdapter.updateFollowerCountAndStatus(sellerId, -1, false);
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            mRecommendAdapter.notifyDataSetChanged();
            alert(getResources().getString(R.string.error_unfollow));
        }
    }

    /**
     * On success, logs the follow and posts UPDATE_WHO_TO_FOLLOW with true, so
     * RecommendPeopleFragment, which hosts this list, returns RESULT_OK on back; the row's count
     * then rises by one with status following. On error the row is redrawn unchanged and an alert
     * is shown.
     */
    private void onDoneFollowUser(SsEvent<List<String>> response) {
        if (!response.isError()) {
            SSAnalytics.getInstance(getContext()).onFollowUser();
            getBus().post(new SsUiEvent(EventUiType.UPDATE_WHO_TO_FOLLOW, true));

            String sellerId = (String) response.getTag();
            mRecommendAdapter.updateFollowerCountAndStatus(sellerId, 1, true);
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            mRecommendAdapter.notifyDataSetChanged();
            alert(getResources().getString(R.string.error_follow));
        }
    }

    /**
     * The toggle has already flipped when this runs, so checked means the user asked to follow.
     * The item's flag is set to the state before the click, and only the response handler moves
     * the row to the new state through updateFollowerCountAndStatus.
     */
    @Override
    public void onClickFollow(View detailView, int position) {
        final ToggleButton followButton = (ToggleButton) detailView;
        // A null item makes the click a no-op.
        WhoToFollowItem item = (WhoToFollowItem) mRecommendAdapter.getItem(position);
        if (item != null) {
            final String sellerId = item.getSeller().getId();
            if (followButton.isChecked()) {
                item.setFollow(false);
                FollowRequest request = new FollowRequest(sellerId);
                // Under TAG, so a refresh does not cancel a follow in flight, while hiding or
                // destroying the view does.
                request.setTag(TAG);
                request.setEventTag(sellerId);
                request.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(SsEvent<List<String>> response) {
                        onDoneFollowUser(response);
                    }
                });
                mRequestQueue.add(request);
            } else {
                item.setFollow(true);
                UnfollowRequest request = new UnfollowRequest(sellerId);
                request.setTag(TAG);
                request.setEventTag(sellerId);
                request.setListener(new Response.Listener<SsEvent<List<String>>>() {
                    @Override
                    public void onResponse(SsEvent<List<String>> response) {
                        onDoneUnFollowUser(response);
                    }
                });
                mRequestQueue.add(request);
            }
        }
    }

    /**
     * Fetches the full user record before opening the profile, so nothing visible happens until
     * the response arrives; on error a retry alert is shown.
     */
    @Override
    public void onClickSellerProfile(int position) {
        WhoToFollowItem item = (WhoToFollowItem) mRecommendAdapter.getItem(position);
        if (item != null) {
            GetUserRequest request = new GetUserRequest();
            request.setTag(TAG);
            request.setUserId(item.getSeller().getId());
            request.setListener(new Response.Listener<SsEvent<User>>() {
                @Override
                public void onResponse(SsEvent<User> response) {
                    if (!response.isError()) {
                        clickUser(new UserModel(response.getMessage()));
                    } else {
                        alert(R.string.error_try_again);
                    }
                }
            });
            mRequestQueue.add(request);
        }
    }

    /**
     * Opens the profile with REQUEST_CODE_PROFILE_GUEST so onActivityResult can apply a follow
     * change made on that screen.
     */
    public void clickUser(UserModel user) {
        ProfileHolderFragmentRequest request = new ProfileHolderFragmentRequest(user);
        navigateTo(request, RecommendMenFragment.REQUEST_CODE_PROFILE_GUEST);
    }

    /**
     * Maps a tapped preview image to the item id that renderImageStuff stored for that seller at
     * the same index. The bounds check ignores taps past the loaded ids, e.g. index 2 when the
     * seller has only two items.
     */
    @Override
    public void OnClickStuff(int position, int stuffPositionClick) {
        WhoToFollowItem item = (WhoToFollowItem) mRecommendAdapter.getItem(position);
        if (item != null) {
            String sellerId = item.getSeller().getId();
            List<String> stuffIds = mRecommendAdapter.getStuffIdsFromSeller(sellerId);
            if (stuffPositionClick >= 0 && stuffPositionClick < stuffIds.size()) {
                String stuffIdAtPositionClick = stuffIds.get(stuffPositionClick);
                StuffDetailFragmentRequest request = new StuffDetailFragmentRequest(
                        stuffIdAtPositionClick);
                navigateTo(request);
            }
        }
    }

    /**
     * Applies the sellerId and followStatus extras from the profile screen, with a missing
     * followStatus counting as not following. Only RESULT_OK for the profile request code is read,
     * and data must then be non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_PROFILE_GUEST == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String sellerId = data.getStringExtra("sellerId");
                boolean followStatus = data.getBooleanExtra("followStatus", false);
                mRecommendAdapter.setFollowingStatus(sellerId, followStatus);
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }
}
