/*
 * Searches users by keyword, lists the results and opens a profile when a row is tapped. The
 * keyword comes first from the ":keyword" argument when the view is created and later from
 * SEARCH_KEYWORD UI events delivered to the Otto @Subscribe method. Both paths go to loadData,
 * which sends a tagged Volley request whose listener hands results to the adapter and records an
 * analytics event. onCreate must run before onCreateView, because the queue, adapter and analytics
 * it sets up are used there.
 */
package com.dranotra.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.ListUserAdapter;
import com.dranotra.analytic.Analytics;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.ListUserRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.squareup.otto.Subscribe;

import java.util.List;

public class UserListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Attached to every search request so onDestroyView can cancel them all together.
     */
    private static final String TAG = "com.dranotra.activity.fragment.UserListFragment";

    private RequestQueue mRequestQueue;
    /**
     * Created once in onCreate, so it outlives view recreation and keeps its items.
     */
    private ListUserAdapter mAdapter;
    private Analytics mAnalytics;

    /**
     * Belongs to the current view: set in onCreateView and shown while a request is pending.
     */
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mAdapter = new ListUserAdapter();
        mAnalytics = SSAnalytics.getInstance(getContext());
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_list, container, false);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        TextView noItemText = (TextView) rootView.findViewById(R.id.search_not_found);
        ListView listView = (ListView) rootView.findViewById(R.id.search_list_view);
        // The not-found text shows whenever the adapter is empty, including before the first
        // response arrives.
        listView.setEmptyView(noItemText);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Bundle bundle = getNonEmptyArguments();
        String keyword = bundle.getString(":keyword");
        // A missing or empty keyword sends nothing, leaving the empty view shown.
        loadData(keyword);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Volley does not deliver cancelled requests, so pending searches cannot reach this
        // destroyed view's progress bar.
        mRequestQueue.cancelAll(TAG);
    }

    @Subscribe
    public void onEvent(SsUiEvent uiEvent) {
        switch (uiEvent.getType()) {
            case SEARCH_KEYWORD:
                // The message is cast to String; any other type here throws ClassCastException.
                loadData((String) uiEvent.getMessage());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserModel user = (UserModel) mAdapter.getItem(position);
        clickUser(user);
    }

    private void loadData(final String keyword) {
        if (TextUtils.isEmpty(keyword)) return;

        // Hidden again when the listener receives a result, successful or not.
        mProgressBar.setVisibility(View.VISIBLE);

        ListUserRequest listUserRequest = new ListUserRequest();
        listUserRequest.setTag(TAG);
        listUserRequest.setKeyword(keyword);
        listUserRequest.setListener(new Response.Listener<SsEvent<List<User>>>() {
            @Override
            public void onResponse(SsEvent<List<User>> result) {
                mProgressBar.setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // An empty list still counts as success; it reaches the adapter and is logged
                    // as not found.
                    mAdapter.addItems(result.getMessage());
                    // Example: three users found logs searchUserResult(keyword) and zero logs
                    // searchNotFound(keyword); an unsuccessful result logs nothing.
                    if (result.getMessage().size() > 0) {
                        mAnalytics.searchUserResult(keyword);
                    } else {
                        mAnalytics.searchNotFound(keyword);
                    }
                }
            }
        });
        mRequestQueue.add(listUserRequest);
    }

    private void clickUser(UserModel model) {
        // Shop accounts open the shop profile by id; other users open the profile holder with the
        // whole model.
        if (model.isShop()) {
            navigateTo(new ShopProfileFragmentRequest(model.getId()));
        } else {
            navigateTo(new ProfileHolderFragmentRequest(model));
        }
    }
}
