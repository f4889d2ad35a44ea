/*
 * Lists the items of the logged-in user's id from a remote datasource, with pull-to-refresh and an
 * options-menu edit mode in which a row tap asks to delete that item instead of opening it.
 * onCreate creates the adapter and datasource on the shared Volley queue, onCreateView wires the
 * owner id and views, and onActivityCreated starts the first load. Adapter state callbacks reach
 * the fragment only between onStart and onStop. A refresh turns two adapter flags off before
 * resetting the datasource, and onSuccess turns them back on. Delete requests carry TAG, so
 * onDestroyView cancels any still pending.
 */
package com.dranotra.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.dranotra.adapter.SoldListAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.SoldListDatasource;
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

public class SoldListFragment extends BaseFragment
    implements AdapterView.OnItemClickListener, RemoteAdapter.StateChange,
    SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = "com.dranotra.activity.SoldListFragment";

  private ListView mListView;

  private RequestQueue mRequestQueue;

  private SoldListAdapter mAdapter;

  private SoldListDatasource mSoldDatasource;

  private PullToRefreshLayout mPullToRefreshLayout;

  /**
   * Created when a delete is confirmed and dismissed in onDoneDeleteStuff.
   */
  private ProgressDialog mProgressDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    mAdapter = new SoldListAdapter(getContext());
    mSoldDatasource = new SoldListDatasource(getContext(), mRequestQueue);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);

    menuInflater.inflate(R.menu.edit, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.edit) {
      onClickEditMode();
    }

    // Returns the superclass result even when the edit item was handled here.
    return super.onOptionsItemSelected(item);
  }

  private void onClickEditMode() {
    // Flips edit mode; the notify call redraws every row in the new mode.
    mAdapter.setEditMode(!mAdapter.isEditMode());
    mAdapter.notifyDataSetChanged();
  }

  @SuppressLint("NewApi")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_selling_list, container, false);

    mAdapter.setDatasource(mSoldDatasource);
    mAdapter.setOnStateChange(this);

    // The owner id must be set before the first load in onActivityCreated.
    mSoldDatasource.setOwnerId(PreferencesHelper.getInstance(getContext()).getUserId());

    mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_refresh);
    mPullToRefreshLayout.setOnRefreshListener(this);

    mListView = (ListView) view.findViewById(R.id.selling_list);
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(this);

    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setHasOptionsMenu(true);

    // The first load comes after onCreateView, so the owner id and adapter wiring are already in
    // place.
    mSoldDatasource.load();
  }

  @Override public void onStart() {
    super.onStart();

    mAdapter.setOnStateChange(SoldListFragment.this);
  }

  @Override public void onStop() {
    super.onStop();

    // Clearing the listener stops adapter state callbacks from reaching the fragment while it is
    // stopped; onStart sets it again.
    mAdapter.setOnStateChange(null);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Cancelling by tag means the listeners of delete requests still in flight are not called
    // after the view is gone.
    mRequestQueue.cancelAll(TAG);
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions map straight to adapter items because this list has no header views.
    StuffModel stuffModel = (StuffModel) mAdapter.getItem(position);

    if (stuffModel != null) {

      if (mAdapter.isEditMode()) {
        // In edit mode a tap deletes instead of navigating, after the confirmation dialog.
        onClickDeleteButtonView(view, stuffModel.getId());
      } else {
        navigateTo(new SenderFragmentRequest(stuffModel));
      }
    }
  }

  private void onClickDeleteButtonView(View itemView, final String stuffId) {
    new SSDialog.Builder(getContext())
        .setTitle(R.string.dialog_title_delete)
        .setMessage(R.string.dialog_message_delete_confirm)
        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The progress dialog is shown before the request is sent so that onDoneDeleteStuff
            // always has one to dismiss.
            mProgressDialog = ProgressDialog.show(getBaseActivity(), "",
                getString(R.string.dialog_title_deleting));

            deleteStuff(stuffId);
          }
        }).setNegativeButton(R.string.cancel, null).show();
  }

  protected void deleteStuff(String stuffId) {
    DeleteStuffRequest request = new DeleteStuffRequest(stuffId);

    request.setTag(TAG);
    // Only a response listener is set; the outcome is read from the SsEvent error flag.
    request.setListener(new Response.Listener<SsEvent<Stuff>>() {
      @Override public void onResponse(SsEvent<Stuff> response) {
        onDoneDeleteStuff(response);
      }
    });

    mRequestQueue.add(request);
  }

  private void onDoneDeleteStuff(SsEvent<Stuff> response) {
    mProgressDialog.dismiss();

    // On an error response only the dialog is dismissed and the list stays as it was.
    if (!response.isError()) {
      // The model is rebuilt from the returned item to get the id that was deleted.
      StuffModel stuff = new StuffModel(response.getMessage());
      final int count = mAdapter.getCount();

      // count is read once before the loop, so clearItem and the notify call run that many times,
      // each with the same id.
      for (int i = 0; i < count; i++) {
        mAdapter.clearItem(stuff.getId());
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onRefresh() {
    // Turns off the adapter's loading row and clear-before-reset flags for this reset; onSuccess
    // turns both back on.
    mAdapter.setShowLoading(false);
    mAdapter.setClearItemBeforeReset(false);

    mSoldDatasource.reset();
  }

  @Override public void onStateLoading() {
  }

  @Override public void onStateError(ErrorEntity errorEntity) {
    // The refresh indicator stops on error too, but the two adapter flags stay off until a later
    // success.
    mPullToRefreshLayout.setRefreshComplete();
  }

  @Override public void onSuccess(Object responseEntity) {
    mAdapter.setShowLoading(true);
    mAdapter.setClearItemBeforeReset(true);

    mPullToRefreshLayout.setRefreshComplete();
  }
}
