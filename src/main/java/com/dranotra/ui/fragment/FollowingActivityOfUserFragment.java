/*
 * Shows a pull-to-refresh list of recent activity from followed users, filled by a datasource
 * through a remote adapter. onCreate builds the adapter and datasource, and onCreateView wires the
 * list, the refresh layout and the click callbacks. onActivityCreated starts the first load only
 * when there is no saved state; otherwise the adapter restores its items from the bundle under
 * TAG. A pull refresh, an OK return from stuff detail and a who-to-follow event each reset the
 * datasource, and the StateChange callbacks stop the refresh spinner.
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

import com.dranotra.R;
import com.dranotra.adapter.FollowingActivityListAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.ActivityFromFollowingDatasource;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ActivityFeedModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.FindPeopleFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FollowingActivityOfUserFragment extends BaseFragment implements RemoteAdapter.StateChange
, FollowingActivityListAdapter.OnClickProfileButton
, FollowingActivityListAdapter.OnClickStuffPhotoButton
, SwipeRefreshLayout.OnRefreshListener
, FollowingActivityListAdapter.OnClickFindPeopleButton{

    /**
     * Sent with the stuff detail navigation; onActivityResult refreshes only when this code comes
     * back with RESULT_OK.
     */
    private static final int REQUEST_CODE_UPDATE_STUFF = 1;
    /**
     * Key under which the adapter saves and restores its state in the fragment's instance bundle.
     */
    public static final String TAG = "com.dranotra.ui.activity.fragment.FollowingActivityOfUserFragment";

    private FollowingActivityListAdapter mFollowingActivityListAdapter;
    private ActivityFromFollowingDatasource mActivityFromFollowingDatasource;
    private ListView mFollowerList;

    private PullToRefreshLayout mPullToRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the adapter and datasource outlive a
        // recreated view and keep their items.
        mFollowingActivityListAdapter = new FollowingActivityListAdapter(getContext());
        mActivityFromFollowingDatasource = new ActivityFromFollowingDatasource(getContext(),
                APIService.getInstance(getContext()).getRequestQueue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_acivity_from_following, container, false);
        mFollowerList = (ListView)view.findViewById(R.id.following_activity_list);
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.message_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);

        // The adapter pulls pages from the datasource and reports load state and row clicks back
        // to this fragment through the interfaces it implements.
        mFollowingActivityListAdapter.setDatasource(mActivityFromFollowingDatasource);
        mFollowingActivityListAdapter.setOnStateChange(this);
        mFollowingActivityListAdapter.setOnClickProfileButton(this);
        mFollowingActivityListAdapter.setOnClickStuffPhotoButton(this);
        mFollowingActivityListAdapter.setOnClickFindPeopleButton(this);

        mFollowerList.setPadding(0,0,0,0);
        mFollowerList.setAdapter(mFollowingActivityListAdapter);

        // Records an analytics event each time the view is created.
        SSAnalytics.getInstance(getContext()).activity();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With saved state, the first load is skipped because onViewStateRestored refills the
        // adapter from the bundle instead.
        if (savedInstanceState == null){
            mActivityFromFollowingDatasource.load();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFollowingActivityListAdapter.onSaveInstanceState(outState, TAG);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mFollowingActivityListAdapter.onRestoreInstanceState(savedInstanceState, TAG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_UPDATE_STUFF == requestCode) {
                onRefresh();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The state listener is cleared in onStop, so loads that finish while the fragment is
        // stopped do not touch the refresh layout; onStart sets it again.
        mFollowingActivityListAdapter.setOnStateChange(this);
    }

    @Override
    public void onStop() {
        mFollowingActivityListAdapter.setOnStateChange(null);
        super.onStop();
    }

    /**
     * Otto delivers posted SsUiEvents here: SCROLL_TO_TOP scrolls to the first row,
     * UPDATE_WHO_TO_FOLLOW reloads from scratch, and other types are ignored.
     */
    @Subscribe
    public void onEvent(SsUiEvent sseEvent) {
        switch (sseEvent.getType()) {
            case SCROLL_TO_TOP:
                mFollowerList.smoothScrollToPosition(0);
                break;
            case UPDATE_WHO_TO_FOLLOW:
                // Unlike onRefresh, this reset leaves the adapter's loading and clearing flags as
                // they are.
                mActivityFromFollowingDatasource.reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickStuffPhoto(View view, int position, int photoIndex) {
        ActivityFeedModel activityFeedModel = (ActivityFeedModel)mFollowingActivityListAdapter.getItem(position);
        if (activityFeedModel != null) {
            List<StuffModel> stuffs = activityFeedModel.getTarget();
            if (stuffs != null && stuffs.size() > 0) {
                // photoIndex selects which stuff of the row's target list opens; the request code
                // lets an OK return refresh the feed.
                String stuffId = stuffs.get(photoIndex).getId();
                navigateTo(new StuffDetailFragmentRequest(stuffId), REQUEST_CODE_UPDATE_STUFF);
            }
        }
    }

    @Override
    public void onClickProfile(View view, int position) {
        ActivityFeedModel activityFeedModel = (ActivityFeedModel)mFollowingActivityListAdapter.getItem(position);
        if (activityFeedModel != null) {
            // Opens the profile of the user the activity came from.
            navigateTo(new ProfileHolderFragmentRequest(activityFeedModel.getFrom()));
        }
    }

    @Override
    public void onClickFindPeople() {
        navigateTo(new FindPeopleFragmentRequest());
    }

    @Override
    public void onRefresh() {
        // A pull refresh turns off the adapter's loading row and item clearing, so current rows
        // stay visible while the reset reloads; onSuccess switches both back on.
        mFollowingActivityListAdapter.setShowLoading(false);
        mFollowingActivityListAdapter.setClearItemBeforeReset(false);
        mActivityFromFollowingDatasource.reset();
    }

    /**
     * call backs for datasource's load data process
     */
    @Override
    public void onStateLoading() {

    }

    @Override
    public void onStateError(ErrorEntity entity) {
        // Only stops the spinner; flags turned off by onRefresh stay off until the next success.
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onSuccess(Object data) {
        // Restores the defaults that onRefresh turned off, then ends the pull spinner.
        mFollowingActivityListAdapter.setShowLoading(true);
        mFollowingActivityListAdapter.setClearItemBeforeReset(true);
        mPullToRefreshLayout.setRefreshComplete();
    }
}
