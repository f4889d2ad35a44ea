/*
 * Shows the signed-in user's selling items in a pull-to-refresh list fed by SellingListDatasource
 * through SellingListAdapter. The edit menu item toggles edit mode. In edit mode a tap asks to
 * delete the item through a tagged Volley request; otherwise it opens the sender list for that
 * item and waits for a result. Items deleted here, or reported back as deleted or sold, are
 * removed from the adapter and their ids recorded for getDeletedStuffIds. Adapter state callbacks
 * end the refresh animation and restore the adapter flags that onRefresh turns off.
 */
package com.dranotra.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.SellingListAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.SellingListDatasource;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.DeleteStuffRequest;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.SenderFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  My Selling Item List
 */
public class SellingListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        RemoteAdapter.StateChange,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also tags this screen's requests for cancelling, and is the tag the parent uses to find this
     * fragment.
     */
    public static final String TAG = "com.dranotra.activity.SellingListFragment";

    /**
     * Request code for the sender screen; onActivityResult handles only this code itself and
     * passes others to super.
     */
    public static final int REQUEST_CODE_UPDATE_STUFF = 16;

    private PullToRefreshLayout mPullToRefreshLayout;
    private ListView mListView;
    private SellingListAdapter mAdapter;
    private SellingListDatasource mSellingDatasource;
    private RequestQueue mRequestQueue;
    private ProgressDialog mProgressDialog;
    /**
     * Ids removed from this list while it lives; the parent reads them through getDeletedStuffIds,
     * and nothing here clears them.
     */
    private List<String> mDeletedStuffIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter, datasource and request queue are built once per fragment instance, so they
        // outlive recreation of the view.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mAdapter = new SellingListAdapter(getContext());
        mSellingDatasource = new SellingListDatasource(getContext(), mRequestQueue);
        mDeletedStuffIds = new ArrayList<>();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selling_list, container, false);
        mAdapter.setDatasource(mSellingDatasource);
        mAdapter.setOnStateChange(this);
        // The user id must be set before onActivityCreated calls load.
        mSellingDatasource.setUserId(PreferencesHelper.getInstance(getContext()).getUserId());

        mListView = (ListView) view.findViewById(R.id.selling_list);
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.trending_stuff_ptrl);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Turning off hardware acceleration
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            onClickEditMode();
        }
        return super.onOptionsItemSelected(item);
    }

    private void onClickEditMode() {
        // Flipping the flag alone does not redraw rows; notifyDataSetChanged re-binds them in the
        // new mode.
        mAdapter.setEditMode(!mAdapter.isEditMode());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs after onCreateView has set the user id and attached the adapter.
        mSellingDatasource.load();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on start because onStop removes it, so state callbacks arrive only while the
        // fragment is started.
        mAdapter.setOnStateChange(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.setOnStateChange(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with TAG, including deletes, so onDoneDeleteStuff does not run
        // after the view is gone.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        StuffModel item = (StuffModel) mAdapter.getItem(i);
        // getItem can return null for a position; such taps do nothing.
        if (item != null) {
            if (mAdapter.isEditMode()) {
                onClickDeleteButtonView(view, item.getId());
            } else {
                navigateTo(new SenderFragmentRequest(item), REQUEST_CODE_UPDATE_STUFF);
            }
        }
    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (REQUEST_CODE_UPDATE_STUFF == requestCode ) {
            if (Activity.RESULT_OK == resultCode) {
                // The updated item comes back as a Parcelable under the StuffModel class name;
                // only deleted or sold items are dropped from the list.
                StuffModel stuff = result.getParcelableExtra(StuffModel.class.getName());
                if (stuff != null && (stuff.isDeleted() || stuff.isSold())) {
                    mAdapter.removeItem(stuff);
                    mDeletedStuffIds.add(stuff.getId());
                }
            } else {
                // Any non-OK result, including the user backing out, shows the cancelled message.
                alert(R.string.update_item_was_cancelled);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

    private void onClickDeleteButtonView(View view, final String stuffId) {
        new SSDialog.Builder(getContext())
                .setTitle(R.string.dialog_title_delete)
                .setMessage(R.string.dialog_message_delete_confirm)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The progress dialog is kept in a field so onDoneDeleteStuff can dismiss
                        // it when the response arrives.
                        mProgressDialog = ProgressDialog.show(getBaseActivity(),"", getString(R.string.dialog_title_deleting));
                        deleteStuff(stuffId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    protected void deleteStuff(String id) {
        DeleteStuffRequest request = new DeleteStuffRequest(id);
        // The tag lets onDestroyView cancel this request.
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<Stuff>>() {
            @Override
            public void onResponse(SsEvent<Stuff> event) {
                onDoneDeleteStuff(event);
            }
        });
        mRequestQueue.add(request);
    }

    private void onDoneDeleteStuff(SsEvent<Stuff> event) {
        // Dismissed on both success and error; on error the list and the ids stay unchanged.
        mProgressDialog.dismiss();
        // TODO Require a better solution to remove the deleted item, instead of looping to all the list
        // Need to be refactored
        if (!event.isError()) {
            // The id removed is the one in the response's Stuff, not the id the dialog was opened
            // for.
            StuffModel stuff = new StuffModel(event.getMessage());
            int size = mAdapter.getCount();
            for (int i = 0; i < size; i++) {
                mAdapter.clearItem(stuff.getId());
                mAdapter.notifyDataSetChanged();
            }

            mDeletedStuffIds.add(stuff.getId());
        }
    }

    public List<String> getDeletedStuffIds() {
        return mDeletedStuffIds;
    }

    @Override
    public void onRefresh() {
        // Turns off the adapter's loading indicator and clear-before-reset while reset reloads;
        // onSuccess turns both back on.
        mAdapter.setShowLoading(false);
        mAdapter.setClearItemBeforeReset(false);
        mSellingDatasource.reset();
    }

    @Override
    public void onStateLoading() {

    }

    @Override
    public void onStateError(ErrorEntity error) {
        // Only stops the refresh animation; the adapter flags stay as onRefresh left them.
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onSuccess(Object data) {
        // Restores the defaults changed in onRefresh, then stops the refresh animation.
        mAdapter.setShowLoading(true);
        mAdapter.setClearItemBeforeReset(true);
        mPullToRefreshLayout.setRefreshComplete();
    }
}
