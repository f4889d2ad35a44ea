/*
 * Shows a grid of items for a tag passed in the arguments, loaded through TagStuffDatasource into
 * StuffFromKeywordAdapter. onCreate reads the tag and builds the datasource and adapter, and
 * onCreateView sets the title, wires the grid and starts a load. Tapping an item opens its detail
 * screen with REQUEST_CODE_UPDATE_STUFF, and an OK result for that code resets the datasource so
 * the grid reloads.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.adapter.StuffFromKeywordAdapter;
import com.dranotra.datasource.TagStuffDatasource;
import com.dranotra.service.remote.APIService;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;

public class TagFragment extends BaseFragment
    implements AdapterView.OnItemClickListener {

  public static final String TAG = "com.dranotra.activity.ListTagActivity";

  public static final String REQUEST_PARAM_TAG = "tag";

  /**
   * Request code for the detail screen, matched in onActivityResult to trigger a reload.
   */
  private static final int REQUEST_CODE_UPDATE_STUFF = 2;

  private RequestQueue mRequestQueue;

  private StuffFromKeywordAdapter mAdapter;

  private TagStuffDatasource mTagStuffDatasource;

  private GridView mGridView;

  private String mTag;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();

    mTagStuffDatasource = new TagStuffDatasource(getBaseActivity(), mRequestQueue);

    mAdapter = new StuffFromKeywordAdapter(getBaseActivity());

    // The tag is read once in onCreate and used for both the title and the datasource.
    mTag = getNonEmptyArguments().getString(REQUEST_PARAM_TAG);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_market_stuff, container, false);

    // A tag "shoes" gives the title "#shoes".
    setTitle("#" + mTag);

    mTagStuffDatasource.setTag(mTag);
    mAdapter.setDatasource(mTagStuffDatasource);

    mGridView = (GridView) view.findViewById(R.id.market_grid_view);
    mGridView.setAdapter(mAdapter);
    mGridView.setOnItemClickListener(this);

    // A load starts each time the view is created.
    mTagStuffDatasource.load();

    return view;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (Activity.RESULT_OK == resultCode) {

      if (REQUEST_CODE_UPDATE_STUFF == requestCode) {
        // Turns off the adapter's loading row and clear-before-reset flags before resetting the
        // datasource.
        mAdapter.setShowLoading(false);
        mAdapter.setClearItemBeforeReset(false);

        mTagStuffDatasource.reset();
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item is read from the grid's own adapter at the tapped position.
    StuffModel stuffModel = (StuffModel) parent.getItemAtPosition(position);

    if (stuffModel != null) {
      // Passing the request code routes the detail screen's result back to onActivityResult.
      navigateTo(new StuffDetailFragmentRequest(stuffModel.getId()), REQUEST_CODE_UPDATE_STUFF);
    }
  }
}
