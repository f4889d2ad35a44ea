/*
 * Shows a paged two-column grid of items for one recommendation id, and lets the user open an item
 * or toggle its wished state. onCreateView wires the adapter and RecyclerView and requests page
 * PAGE_START. The scroll listener then asks for later pages, and pull-to-refresh resets paging and
 * reloads the first page. A wish toggle sends a save or unsave request, and only a successful
 * response changes the adapter. A session-invalid error opens login, whose result triggers a
 * refresh, and results from the detail screen copy its wished flag into the grid. Every request
 * carries mRequestTag, so onDestroyView can cancel them all at once.
 */
package com.dranotra.ui.fragment.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.StuffCardAdapter;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.GetRecommendStuffRequest;
import com.dranotra.service.remote.request.SaveStuffRequest;
import com.dranotra.service.remote.request.UnsaveStuffRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.Wish;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.MarketStuffModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.mapper.StuffDataMapper;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class BrowseItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The class name serves as a prefix for the argument and saved-state keys, so these keys
     * cannot collide with other fragments' keys in the same Bundle.
     */
    public static final String TAG = BrowseItemFragment.class.getName();
    public static final String REQUEST_PARAM_RECOMMEND_ID = TAG + ":param-recommendId";
    public static final String SAVED_RECOMMEND_ID = TAG + ":saved-recommendId";
    /**
     * These codes tell onActivityResult whether a result came from the detail screen or from
     * login.
     */
    private static final int REQUEST_CODE_UPDATE_STUFF = 16;
    private static final int REQUEST_CODE_LOGIN = 17;

    @BindView(R.id.pull_to_refresh_layout) PullToRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Each page request asks for LIMIT items; the first request uses PAGE_START, and later page
     * numbers come from the scroll listener.
     */
    private static final int LIMIT = 8;
    private static final int PAGE_START = 0;
    private static final int GRID_SPAN_COUNT = 2;

    private StuffCardAdapter mAdapter;
    private RequestQueue mRequestQueue;
    // A distinct tag object per fragment; the queue matches tags by identity.
    private final String mRequestTag = new String(TAG);

    /**
     * This field must be declared before scrollListener, because Java runs field initializers in
     * order and the listener's initializer reads layoutManager; reversing them would pass null.
     */
    private StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);

    /**
     * The listener calls onLoadMore with the next page number as the user nears the end of the
     * list; onRefresh resets its count so paging starts over.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
        @Override
        public void onLoadMore(int page) {
            loadMoreRecommendStuffList(page);
        }
    };

    private String mRecommendId;

    /**
     * The id goes into the arguments Bundle rather than a field so that it survives when the
     * system recreates the fragment.
     */
    public static BrowseItemFragment newInstance(String recommendId) {
        BrowseItemFragment fragment = new BrowseItemFragment();
        Bundle args = new Bundle();
        args.putString(REQUEST_PARAM_RECOMMEND_ID, recommendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the id comes from the arguments; after recreation it comes from the
        // Bundle written in onSaveInstanceState, so both paths yield the same id.
        if (savedInstanceState == null) {
            Bundle args = getNonEmptyArguments();
            mRecommendId = args.getString(REQUEST_PARAM_RECOMMEND_ID);
        } else {
            mRecommendId = savedInstanceState.getString(SAVED_RECOMMEND_ID);
        }

        // instantiate helpers.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recyclerview_pull_refresh, container, false);
        // This fills mPullToRefreshLayout and mRecyclerView through the generated binding, so it
        // must run before the init calls below use those views.
        ButterKnife.bind(this, rootView);

        // refresh.
        mPullToRefreshLayout.setOnRefreshListener(this);

        // initialize adapter.
        initAdapter();
        // initialize recycler view.
        initRecyclerView();
        // initialize data.
        initData();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_RECOMMEND_ID, mRecommendId); // save recommend id.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen returns its updated StuffModel; copying its wished flag into the
        // adapter keeps the grid in step with any change made there.
        if (REQUEST_CODE_UPDATE_STUFF == requestCode && Activity.RESULT_OK == resultCode) {
            StuffModel stuff = data.getParcelableExtra("com.dranotra.ui.model.StuffModel");
            updateStuff(stuff.getId(), stuff.isWished());
        } else if (REQUEST_CODE_LOGIN == requestCode) {
            // This runs for any login result code, including a cancelled login.
            onRefresh(); // After logged in, refresh data again.
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request here is tagged with mRequestTag, so this one call cancels pending page loads and
        // wish calls. Their listeners then never run against a destroyed view.
        mRecyclerView.removeOnScrollListener(scrollListener);
        // The layout manager is a field that outlives the view and is attached again in
        // initRecyclerView on the next onCreateView; RecyclerView refuses a layout manager still
        // attached elsewhere, so it is detached here.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setLayoutManager(null);
        mRequestQueue.cancelAll(mRequestTag);
    }

    @Override
    public void onRefresh() {
        scrollListener.reset(); // reset paging.
        initData();
    }

    /**
     * Both the first view setup and onRefresh come through here to load page PAGE_START.
     */
    private void initData() {
        initRecommendStuffList();
    }

    /**
     * A click opens the detail screen with REQUEST_CODE_UPDATE_STUFF so its result comes back to
     * onActivityResult. A wish toggle only sends a request, and the adapter changes when the
     * server reports success.
     */
    private void initAdapter() {
        mAdapter = new StuffCardAdapter(getContext());
        mAdapter.setSpanCount(GRID_SPAN_COUNT);
        mAdapter.setStuffClickListener(new Function1<MarketStuffModel, Unit>() {
            @Override
            public Unit invoke(MarketStuffModel selectedStuff) {
                navigateTo(new StuffDetailFragmentRequest(selectedStuff.getId()), REQUEST_CODE_UPDATE_STUFF);
                return null;
            }
        });
        mAdapter.setWishToggleListener(new Function2<String, Boolean, Unit>() {
            @Override
            public Unit invoke(String stuffId, Boolean wished) {
                wishStuff(stuffId, wished);
                return null;
            }
        });
    }

    private void initRecyclerView() {
        scrollListener.setIgnoreItemCount(1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The response replaces the whole list. A null message or zero mapped items empties the
     * adapter, so a refresh never leaves old items showing, and the refresh indicator stops in
     * every case.
     */
    private void initRecommendStuffList() {
        GetRecommendStuffRequest request = new GetRecommendStuffRequest();
        request.setRecommendId(mRecommendId);
        request.setTag(mRequestTag);
        request.setLimit(LIMIT);
        request.setPage(PAGE_START);
        request.setListener(new Response.Listener<SsEvent<List<Stuff>>>() {

            @Override
            public void onResponse(SsEvent<List<Stuff>> event) {
                if (event.getMessage() != null) {
                    List<Stuff> data = event.getMessage();
                    List<MarketStuffModel> stuffList = StuffDataMapper.INSTANCE.toMarketStuffModelList2(data);
                    if (stuffList.size() > 0) {
                        mAdapter.setStuffList(stuffList);
                    } else {
                        mAdapter.empty();
                    }
                } else {
                    mAdapter.empty();
                }

                // stop pull refresh.
                mPullToRefreshLayout.setRefreshComplete();
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Unlike the first page, this appends the mapped items, and a null message leaves the current
     * list untouched. It also stops the refresh indicator, in case a pull-to-refresh is running.
     */
    private void loadMoreRecommendStuffList(int page) {
        GetRecommendStuffRequest request = new GetRecommendStuffRequest();
        request.setRecommendId(mRecommendId);
        request.setTag(mRequestTag);
        request.setLimit(LIMIT);
        request.setPage(page);
        request.setListener(new Response.Listener<SsEvent<List<Stuff>>>() {

            @Override
            public void onResponse(SsEvent<List<Stuff>> event) {
                if (event.getMessage() != null) {
                    List<Stuff> data = event.getMessage();
                    List<MarketStuffModel> stuffList = StuffDataMapper.INSTANCE.toMarketStuffModelList2(data);
                    mAdapter.appendStuffList(stuffList);
                }

                // stop pull refresh.
                mPullToRefreshLayout.setRefreshComplete();
            }
        });
        mRequestQueue.add(request);
    }

    private void wish(String stuffId) {
        mAdapter.wishStuff(stuffId, true);
    }

    private void unwish(String stuffId) {
        mAdapter.wishStuff(stuffId, false);
    }

    /**
     * Only the session-invalid code leads to login; a null error or any other code is ignored, so
     * the item keeps its previous wished state.
     */
    private void onWishInvalidSession(ErrorEntity error) {
        if (error != null && error.getCode() == ErrorEntity.ERROR_SESSION_INVALID_CODE) {
            // redirect to login.
            Intent intent = new LoginWithEmailFragmentRequest().buildIntent(getContext());
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }

    /**
     * After returning from the stuff detail screen.
     *
     * @param stuffId Id of saved stuff.
     * @param wished  true/false.
     */
    private void updateStuff(String stuffId, Boolean wished) {
        // Both branches pass the same flag to the adapter; for example, wished == false marks the
        // item as not wished.
        if (wished) {
            mAdapter.wishStuff(stuffId, true);
        } else {
            mAdapter.wishStuff(stuffId, false);
        }
    }

    /**
     * Save/unsave stuff.
     *
     * @param stuffId Id of stuff.
     * @param wished  true/false.
     */
    private void wishStuff(String stuffId, boolean wished) {
        // The request is a save when wished is true and an unsave otherwise; each gets a listener
        // that applies the matching state only on success.
        SsRequest<Wish> request;

        if (wished) {
            // save stuff.
            request = new SaveStuffRequest(stuffId);
            request.setListener(new WishResponse(stuffId) {
                @Override
                void onSuccess(String stuffId) {
                    wish(stuffId); // mark stuff as wished in the list.
                }
            });
        } else {
            // unsave stuff.
            request = new UnsaveStuffRequest(stuffId);
            request.setListener(new WishResponse(stuffId) {
                @Override
                void onSuccess(String stuffId) {
                    unwish(stuffId); // mark stuff as not wished in the list.
                }
            });
        }

        // The tag is set after either branch so both kinds of request are cancelled by
        // onDestroyView.
        request.setTag(mRequestTag);
        mRequestQueue.add(request);
    }

    /**
     * Holds the stuff id from the time of the request, because the listener uses this stored id
     * rather than the response body to find the item. Success calls onSuccess; failure goes to the
     * session check.
     */
    private abstract class WishResponse implements Response.Listener<SsEvent<Wish>> {

        private String mStuffId;

        WishResponse(String stuffId) {
            mStuffId = stuffId;
        }

        abstract void onSuccess(String stuffId);

        @Override
        public void onResponse(SsEvent<Wish> event) {
            if (event.isSuccess()) {
                onSuccess(mStuffId);
            } else {
                onWishInvalidSession(event.getError());
            }
        }
    }
}
