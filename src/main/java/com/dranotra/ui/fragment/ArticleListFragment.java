/*
 * Shows recommended articles read from an RSS feed in a grid with a banner header, and supports
 * pull-to-refresh. onCreateView binds the views, adds the header, attaches the adapter and starts
 * the first fetch. Each pull starts a new RSSReader through getRSSFeed, which cancels any reader
 * still held. A successful read turns the feed entries into Recommend items, hands them to the
 * adapter and ends the refresh indicator, and tapping an item navigates to its detail screen.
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

import com.dranotra.R;
import com.dranotra.adapter.BrowserRecommendAdapter;
import com.dranotra.service.remote.RSSReader;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest;
import com.dranotra.ui.widget.HeaderGridView;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.util.FeedParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for review recommended article.
 */

public class ArticleListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        RSSReader.RSSListener, BrowserRecommendAdapter.OnClickRecommendView {

    public static final String TAG = "com.dranotra.ui.fragment.ArticleListFragment";

    /**
     * Holds only the latest reader; it is cancelled before a replacement starts and again in
     * onDestroyView.
     */
    private RSSReader mRssReader;
    private BrowserRecommendAdapter mArticleAdapter;

    @BindView(R.id.swipe_container)
    PullToRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.article_gridview)
    HeaderGridView mArticleGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_review, container, false);
        // Inflated with the root view as parent only so that layout params resolve; attachToRoot
        // is false because setupArticleHeader adds it to the grid.
        View header = inflater.inflate(R.layout.fragment_recommend_page_header, (ViewGroup) view, false);

        // Binding has to come before setupArticleHeader and setupArticleAdapter, since both use
        // mArticleGridView.
        ButterKnife.bind(this, view);
        setTitle(R.string.browse_recommend_article);

        // The header goes in before setupArticleAdapter, so it is already in place when the grid
        // receives its adapter.
        setupArticleHeader(header);
        setupArticleAdapter();
        getRSSFeed();

        mPullToRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where no reader was ever created for this view.
        if (mRssReader != null) {
            mRssReader.cancel(true);
        }
    }

    /*
     * Interface of {@link RSSReader.RSSListener}
     */
    @Override
    public void onRssReadSuccess(List<FeedParser.Entry> entries) {
        // Each feed entry becomes one Recommend in feed order; an empty entry list still reaches
        // addItems and still ends the refresh indicator.
        final int length = entries.size();
        List<Recommend> recommendList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            recommendList.add(new Recommend(entries.get(i)));
        }

        mArticleAdapter.addItems(recommendList);
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onRssReadFailure() {
    }

    /*
     * Interface of {@link BrowserRecommendAdapter.OnClickRecommendView}
     */

    @Override
    public void onClickRecommendView(View view, RecommendModel recommend, int position) {
        navigateTo(new BrowseDetailFragmentRequest(recommend));
    }

    /*
     * Interface of {@link SwipeRefreshLayout.OnRefreshListener}
     */
    @Override
    public void onRefresh() {
        getRSSFeed();
    }

    private void setupArticleHeader(View header) {
        // The lookups run on the header itself because it is not yet part of the grid's view
        // hierarchy.
        ImageView headerImage = ((ImageView) header.findViewById(R.id.recommend_page_image));
        TextView headerTitle = ((TextView) header.findViewById(R.id.recommend_page_title));
        headerImage.setImageResource(R.drawable.img_banner_items);
        headerTitle.setText(R.string.recommend_header_article);
        mArticleGridView.addHeaderView(header);
    }

    private void setupArticleAdapter() {
        mArticleAdapter = new BrowserRecommendAdapter(getContext());
        mArticleAdapter.setOnClickRecommendView(this);
        mArticleGridView.setAdapter(mArticleAdapter);
    }


    private void getRSSFeed() {
        // Each call cancels the earlier reader before replacing the field.
        if (mRssReader != null) {
            mRssReader.cancel(true);
        }
        mRssReader = new RSSReader(this);
        // The feed address is the only execute argument, and the result comes back through
        // onRssReadSuccess or onRssReadFailure on this fragment, which was passed in as the
        // listener.
        mRssReader.execute(new String[]{"http://articles.example/feed/atom"});
    }
}
