/*
 * Searches tags by keyword and lists the results, with a progress bar while a request is pending
 * and an empty-message view when nothing is listed. The keyword comes from the arguments on the
 * first view creation, afterwards from mKeyword, or from SEARCH_KEYWORD events delivered through
 * an Otto subscriber. loadData tags each request so onDestroyView can cancel it, and
 * onListTagEvent replaces the adapter contents and reports a found or not-found search to
 * analytics. Tapping a tag opens the item list for that tag name.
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
import com.dranotra.adapter.TagAdapter;
import com.dranotra.analytic.Analytics;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.ListTagRequest;
import com.dranotra.service.remote.response.Tag;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.TagModel;
import com.dranotra.ui.request.fragment.StuffFromTagFragmentRequest;
import com.dranotra.util.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

public class TagListFragment extends BaseFragment
    implements AdapterView.OnItemClickListener {

  /**
   * Tag put on every search request so onDestroyView can cancel the ones still pending.
   */
  private static final String TAG =
      "com.dranotra.activity.fragment.com.dranotra.activity.fragment";

  private RequestQueue mRequestQueue;

  private TagAdapter mAdapter;

  private Analytics mAnalytics;

  private ProgressBar mProgressBar;

  /**
   * The last non-empty keyword searched, reused when the view is created again.
   */
  private String mKeyword;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();

    mAdapter = new TagAdapter(getContext());
    mAnalytics = SSAnalytics.getInstance(getContext());
  }

  @SuppressLint("NewApi")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_search_list, container, false);

    mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);

    TextView emptyMessage = (TextView) view.findViewById(R.id.search_not_found);

    ListView listView = (ListView) view.findViewById(R.id.search_list_view);
    // The empty message shows whenever the adapter has no rows, including before the first
    // response.
    listView.setEmptyView(emptyMessage);
    listView.setAdapter(mAdapter);
    listView.setOnItemClickListener(this);

    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    // Prefers mKeyword, so a recreated view repeats the latest search rather than the one in the
    // arguments.
    loadData(mKeyword != null ? mKeyword : getNonEmptyArguments().getString(":keyword"));

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    mRequestQueue.cancelAll(TAG);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    TagModel tag = (TagModel) parent.getItemAtPosition(position);

    // Only the tag name is passed on to the next screen.
    navigateTo(new StuffFromTagFragmentRequest(tag.getName()));
  }

  /**
   * Otto calls this for each SsUiEvent posted while the fragment is registered with the bus; only
   * SEARCH_KEYWORD starts a search, with its message cast to String.
   */
  @Subscribe
  public void onEvent(SsUiEvent event) {
    switch (event.getType()) {
      case SEARCH_KEYWORD:
        loadData(((String) event.getMessage()));
        break;
    }
  }

  private void loadData(final String keyword) {
    // A null or empty keyword does nothing, leaving mKeyword and the progress bar unchanged.
    if (!TextUtils.isEmpty(keyword)) {
      mKeyword = keyword;
      mProgressBar.setVisibility(View.VISIBLE);

      ListTagRequest listTagRequest = new ListTagRequest(keyword);

      listTagRequest.setTag(TAG);
      // The keyword is captured so the response is reported to analytics under the search that
      // sent it.
      listTagRequest.setListener(new Response.Listener<SsEvent<List<Tag>>>() {
        @Override public void onResponse(SsEvent<List<Tag>> response) {
          onListTagEvent(keyword, response);
        }
      });

      mRequestQueue.add(listTagRequest);
    }
  }

  private void onListTagEvent(String keyword, SsEvent<List<Tag>> response) {
    // The progress bar is hidden on every response, success or not.
    mProgressBar.setVisibility(View.GONE);

    if (response.isSuccess()) {
      List<TagModel> tags = Lists.transform(response.getMessage(), new TagModel.TransformModelFn());

      // Results replace whatever the list showed before, so a new search never appends.
      mAdapter.addTagsAfterClear(tags);

      // An empty result counts as a not-found search, for example a keyword with zero matching
      // tags.
      if (tags.size() > 0) {
        mAnalytics.searchTagResult(keyword);
      } else {
        mAnalytics.searchNotFound(keyword);
      }
    }
  }
}
