/*
 * Shows the recommendations for one tag in a grid with a header and pull-to-refresh. A
 * RecommendPageModel from the arguments supplies the tag, the title text and the header image. The
 * adapter is given a datasource filtered by that tag, along with this fragment as its state and
 * click listener. Pull-to-refresh resets the datasource and changes the adapter's display flags,
 * and the success and error callbacks end the refresh indicator. Tapping an item navigates to its
 * browse detail.
 */
package com.dranotra.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.adapter.RecommendPageAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.RecommendPageDatasource;
import com.dranotra.service.remote.APIService;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.model.RecommendPageModel;
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest;
import com.dranotra.ui.widget.HeaderGridView;
import com.dranotra.ui.widget.PullToRefreshLayout;

public class RecommendByTagFragment extends BaseFragment implements RemoteAdapter.StateChange,
    SwipeRefreshLayout.OnRefreshListener, RecommendPageAdapter.OnClickRecommendView {
  public static final String TAG = "com.dranotra.ui.fragment.RecommendByTagFragment";

  /**
   * This key and the saved-state key below are the same string, so arguments and saved state store
   * the page under one key.
   */
  public static final String REQUEST_PARAM_RECOMMEND_PAGE = TAG + ":recommend_page";

  public static final String SAVE_RECOMMEND_PAGE = TAG + ":recommend_page";

  @BindView(R.id.recommend_page_gridview)
  HeaderGridView mRecommendGridView;
  @BindView(R.id.pull_to_refresh)
  PullToRefreshLayout mPullToRefreshLayout;

  private RequestQueue mRequestQueue;
  private RecommendPageDatasource mRecommendDatasource;
  private RecommendPageAdapter mRecommendAdapter;
  private RecommendPageModel mRecommendPage;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requests go through the shared queue of the APIService singleton.
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();

    Bundle arg = getNonEmptyArguments();
    mRecommendPage = arg.getParcelable(REQUEST_PARAM_RECOMMEND_PAGE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_recommend_page, container, false);
    // The header is inflated without being attached. It becomes part of the grid through
    // addHeaderView below.
    View headerView = inflater.inflate(R.layout.fragment_recommend_page_header, mRecommendGridView, false);
    ButterKnife.bind(this, contentView);

    // The page must be present in the arguments, and its type string must be non-empty, or the
    // substring calls below throw.
    String tag = mRecommendPage.getType().toString();
    // Title shows the tag capitalized, e.g. "FASHION" -> "Fashion"
    setTitle(getString(R.string.recommend_page,
        tag.substring(0, 1).toUpperCase() + tag.substring(1).toLowerCase()));
    ImageView content = (ImageView) headerView.findViewById(R.id.recommend_page_image);
    TextView name = (TextView) headerView.findViewById(R.id.recommend_page_title);

    content.setImageResource(mRecommendPage.getHeaderResId());
    name.setText(mRecommendPage.getTitleResId());
    mRecommendGridView.addHeaderView(headerView);
    mRecommendAdapter = new RecommendPageAdapter(getBaseActivity());
    mRecommendDatasource = new RecommendPageDatasource(getBaseActivity(), mRequestQueue);
    mRecommendDatasource.setTag(tag);
    mRecommendAdapter.setDatasource(mRecommendDatasource);
    mRecommendAdapter.setOnStateChange(this);
    mRecommendAdapter.setOnClickRecommendView(this);
    mPullToRefreshLayout.setOnRefreshListener(this);

    mRecommendGridView.setAdapter(mRecommendAdapter);
    // Starts the first load. The outcome is reported to this fragment through the StateChange
    // callbacks set above.
    mRecommendDatasource.load();
    return contentView;
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The page is saved so that it survives recreation, under the same key used for the arguments.
    outState.putParcelable(SAVE_RECOMMEND_PAGE, mRecommendPage);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      // This runs after onCreateView, so the view is first built from the argument value. The
      // saved page replaces it only afterwards.
      mRecommendPage = savedInstanceState.getParcelable(SAVE_RECOMMEND_PAGE);
    }
  }

  @Override
  public void onClickRecommendView(View view, RecommendModel recommend, int position) {
    navigateTo(new BrowseDetailFragmentRequest(recommend));
  }

  @Override
  public void onStart() {
    super.onStart();
    // The state listener is re-attached on start because onStop clears it. This keeps callbacks
    // from touching the views while the fragment is stopped.
    mRecommendAdapter.setOnStateChange(this);
  }

  @Override
  public void onStop() {
    mRecommendAdapter.setOnStateChange(null);
    super.onStop();
  }

  @Override
  public void onStateLoading() {
  }

  @Override
  public void onStateError(ErrorEntity error) {
    // A failed load still ends the refresh spinner, so it does not keep spinning.
    mPullToRefreshLayout.setRefreshComplete();
  }

  @Override
  public void onSuccess(Object data) {
    // These lines restore the flags that onRefresh turned off. For example, a pull sets both flags
    // to false and resets the datasource, and a success here sets them back to true for later
    // loads.
    mRecommendAdapter.setShowLoading(true);
    mRecommendAdapter.setClearItemBeforeReset(true);
    mPullToRefreshLayout.setRefreshComplete();
  }

  @Override
  public void onRefresh() {
    // During a refresh, the adapter shows no loading row and does not clear its items before the
    // reset, so the current items stay visible until new data arrives.
    mRecommendAdapter.setShowLoading(false);
    mRecommendAdapter.setClearItemBeforeReset(false);
    mRecommendDatasource.reset();
  }
}
