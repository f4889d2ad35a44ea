/*
 * Shows one user's items for sale in a two-column grid that loads more pages as the user scrolls,
 * and lets the user save or unsave an item. The user comes from the newInstance arguments or from
 * saved state. Init reads the user before it builds the adapter and requests page 0, because every
 * list request carries the user's id. List and wish requests go through the shared Volley queue
 * tagged with TAG, and their listeners update the adapter on success. A failed wish with an
 * invalid session opens login, and that result reloads the first page, as does a RESULT_OK return
 * from an item's detail screen.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dranotra.service.remote.request.ListSellingStuffRequest;
import com.dranotra.service.remote.request.SaveStuffRequest;
import com.dranotra.service.remote.request.UnsaveStuffRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.Wish;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.MarketStuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.model.mapper.StuffDataMapper;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.dranotra.ui.widget.recyclerview.MarketMarginDecoration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShopSellingListFragment extends BaseFragment {
    /**
     * TAG is both the tag put on every request this class sends and the key used to cancel them in
     * onDestroyView.
     */
    private static final String TAG = ShopSellingListFragment.class.getSimpleName();
    /**
     * Page size limit sent with every list request.
     */
    private static final int LIMIT = 15;
    /**
     * Column count used by both the adapter and the grid layout manager, so the span lookup and
     * the grid agree.
     */
    private static final int GRID_SPAN_COUNT = 2;
    /**
     * These request codes let onActivityResult tell a return from item detail (16) from a return
     * from login (17).
     */
    private static final int REQUEST_CODE_UPDATE_STUFF = 16;
    private static final int REQUEST_CODE_LOGIN = 17;

    @BindView(R.id.recyclerview) RecyclerView mShopSellingList;

    private UserModel mUser;
    private StuffCardAdapter mAdapter;
    private RequestQueue mRequestQueue;

//------------------------------------------------------------------------------------------------//

    public static ShopSellingListFragment newInstance(UserModel user) {
        // The user travels in the arguments bundle under the class-name key, which init reads on
        // first creation and onSaveInstanceState writes back later.
        ShopSellingListFragment fragment = new ShopSellingListFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.dranotra.ui.model.UserModel", user);
        fragment.setArguments(args);
        return fragment;
    }

//------------------------------------------------------------------------------------------------//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue comes from the APIService singleton and is shared, so cancellation in
        // onDestroyView goes by TAG and leaves other requests on the queue alone.
        APIService service = APIService.getInstance(getContext());
        mRequestQueue = service.getRequestQueue();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_recyclerview_grid, container, false);
        ButterKnife.bind(this, view);
        // Init runs only after ButterKnife has set mShopSellingList, because it configures that
        // RecyclerView.
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and scroll listeners and cancelling tagged requests keeps page
        // loads and pending responses from reaching a list whose view is gone; Volley does not
        // deliver responses for cancelled requests.
        mShopSellingList.setAdapter(null);
        mShopSellingList.clearOnScrollListeners();
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving mUser lets init restore it from here when the fragment is recreated, in place of
        // the arguments.
        outState.putParcelable("com.dranotra.ui.model.UserModel", mUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A detail-screen result reloads only on RESULT_OK, while a login result reloads whatever
        // its result code, so a cancelled login also refreshes page 0.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_UPDATE_STUFF == requestCode) {
            loadFirstPageSellingList();
        } else if (REQUEST_CODE_LOGIN == requestCode) {
            loadFirstPageSellingList();
        }
    }
//-----------------------------------------------------------------------------------------------//

    private void init(Bundle savedInstanceState) {

        // A null bundle means first creation, so the user comes from the arguments; otherwise it
        // comes from the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mUser = getNonEmptyArguments().getParcelable("com.dranotra.ui.model.UserModel");
        } else {
            mUser = savedInstanceState.getParcelable("com.dranotra.ui.model.UserModel");
        }

        // Order matters: mUser must be set before the first request, and the adapter must exist
        // before loadFirstPageSellingList calls mAdapter.loading().
        initShoppingListAdapter();
        loadFirstPageSellingList();
    }

    private void initShoppingListAdapter() {

        mAdapter = new StuffCardAdapter(getContext());
        mAdapter.setSpanCount(GRID_SPAN_COUNT);
        // Tapping an item opens its detail with REQUEST_CODE_UPDATE_STUFF, so a RESULT_OK return
        // reloads the list.
        mAdapter.setStuffClickListener(new Function1<MarketStuffModel, Unit>() {
            @Override
            public Unit invoke(MarketStuffModel marketStuffModel) {
                StuffDetailFragmentRequest request = new StuffDetailFragmentRequest(marketStuffModel.getId());
                navigateTo(request, REQUEST_CODE_UPDATE_STUFF);
                return null;
            }
        });
        // The wish toggle only sends the request; the adapter's wish state changes through wish or
        // unwish once the server answers with success.
        mAdapter.setWishToggleListener(new Function2<String, Boolean, Unit>() {
            @Override
            public Unit invoke(String stuffId, Boolean selected) {
                wishStuff(stuffId, selected);
                return null;
            }
        });


        final Context context = getContext();
        final GridLayoutManager layoutManager = new GridLayoutManager(context, GRID_SPAN_COUNT);
        // The adapter's span lookup decides how many of the two columns each position takes.
        layoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());

        // Each time the scroll listener asks for more, it passes a page number, which becomes the
        // page of a new list request whose results are appended to the adapter.
        EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadSellingListByPage(currentPage);
            }
        };

        scrollListener.setIgnoreItemCount(1);

        MarketMarginDecoration marketMarginDecoration = new MarketMarginDecoration(context, R.dimen.grid_market_stuff_space);

        mShopSellingList.addItemDecoration(marketMarginDecoration);
        mShopSellingList.addOnScrollListener(scrollListener);
        mShopSellingList.setLayoutManager(layoutManager);
        mShopSellingList.setHasFixedSize(true);
        // With no item animator, adapter updates such as a changed wish state redraw without the
        // default change animation.
        mShopSellingList.setItemAnimator(null);
        mShopSellingList.setAdapter(mAdapter);
    }

    private void loadFirstPageSellingList() {
        // The adapter is put in its loading state before the request goes out. The response then
        // replaces that state with the list or the empty state, or with the error state on failure
        // through StuffListResponse.
        mAdapter.loading();
        ListSellingStuffRequest request = createSellingListRequest();
        request.setPage(0);
        request.setListener(new StuffListResponse() {
            @Override
            void onSuccess(List<MarketStuffModel> models) {
                // A first page with no items shows the empty state, and any non-empty page
                // replaces the adapter's list.
                if (models.size() > 0) {
                    mAdapter.setStuffList(models);
                } else {
                    mAdapter.empty();
                }
            }
        });
        mRequestQueue.add(request);
    }

    private void loadSellingListByPage(int currentPage) {
        ListSellingStuffRequest request = createSellingListRequest();
        request.setPage(currentPage);
        request.setListener(new StuffListResponse() {
            @Override
            void onSuccess(List<MarketStuffModel> models) {
                // Later pages are appended as they arrive, even when a page is empty; a failure
                // puts the adapter in its error state, as it does for the first page.
                mAdapter.appendStuffList(models);
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Shared setup for both list calls: the tag for cancellation, the LIMIT of 15 and the user id,
     * so mUser must already be set; callers add the page and the listener.
     */
    private ListSellingStuffRequest createSellingListRequest() {
        ListSellingStuffRequest request = new ListSellingStuffRequest();
        request.setTag(TAG);
        request.setLimit(LIMIT);
        request.setUserId(mUser.getId());
        return request;
    }

    private void wishStuff(String stuffId, boolean wish) {
        SsRequest<Wish> request;
        // true sends a save request and false sends an unsave request; each listener carries the
        // same stuffId, so the adapter updates the right item.
        if (wish) {
            request = new SaveStuffRequest(stuffId);
            request.setListener(new WishResponse(stuffId) {
                @Override
                void onSuccess(String stuffId) {
                    wish(stuffId);
                }
            });
        } else {
            request = new UnsaveStuffRequest(stuffId);
            request.setListener(new WishResponse(stuffId) {
                @Override
                void onSuccess(String stuffId) {
                    unwish(stuffId);
                }
            });
        }
        // Tagging with TAG means onDestroyView also cancels a wish request that is still in
        // flight.
        request.setTag(TAG);
        mRequestQueue.add(request);
    }

    private void wish(String stuffId) {
        mAdapter.wishStuff(stuffId, true);
    }

    private void unwish(String stuffId) {
        mAdapter.wishStuff(stuffId, false);
    }

    private void onWishInvalidSession(ErrorEntity error) {
        // A failed response without an error entity is ignored, as is any error whose code is not
        // the invalid-session code.
        if (error == null) {
            return;
        }

        if (error.getCode() == ErrorEntity.ERROR_SESSION_INVALID_CODE) {
            LoginWithEmailFragmentRequest loginRequest = new LoginWithEmailFragmentRequest();
            Intent intent = loginRequest.buildIntent(getContext());
            // The login screen starts with REQUEST_CODE_LOGIN, and onActivityResult reloads page 0
            // when it returns.
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }

//-----------------------------------------------------------------------------------------------//

    private abstract class StuffListResponse implements Response.Listener<SsEvent<List<Stuff>>> {
        /**
         * Converts a successful list event with StuffDataMapper and hands the models to onSuccess;
         * an unsuccessful event puts the adapter in its error state instead.
         */
        @Override
        public void onResponse(SsEvent<List<Stuff>> response) {
            if (response.isSuccess()) {
                List<Stuff> stuffs = response.getMessage();
                List<MarketStuffModel> models = StuffDataMapper.INSTANCE.toMarketStuffModelList2(stuffs);
                onSuccess(models);
            } else {
                mAdapter.error();
            }
        }

        abstract void onSuccess(List<MarketStuffModel> models);
    }

    /**
     * Remembers the item id given at creation. It passes that id to onSuccess on a successful
     * event and sends the error of a failed event to onWishInvalidSession.
     */
    private abstract class WishResponse implements Response.Listener<SsEvent<Wish>> {

        private String mStuffId;

        WishResponse(String id) {
            this.mStuffId = id;
        }

        @Override
        public void onResponse(SsEvent<Wish> response) {
            if (response.isSuccess()) {
                onSuccess(mStuffId);
            } else {
                ErrorEntity error = response.getError();
                onWishInvalidSession(error);
            }
        }

        abstract void onSuccess(String stuffId);
    }
}
