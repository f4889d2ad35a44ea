/*
 * Browse home screen with three sections: recommend styles and articles, each in a grid inside a
 * state layout, and a horizontal list of new brands. The fragment acts as the view for
 * BrowsePresenterImpl. It asks the presenter to load each section, and the presenter calls back
 * the display, failure, addAllNewBrandAdapter and navigateTo methods, which set state layouts and
 * adapters or open other screens. Item taps and "see all" taps go to the presenter rather than
 * navigating directly. A SCROLL_TO_TOP UI event scrolls the page back to the top.
 */
package com.dranotra.ui.fragment.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranotra.R;
import com.dranotra.adapter.BrowserRecommendAdapter;
import com.dranotra.data.DataManager;
import com.dranotra.data.entity.shop.GuaranteeShopDTO;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.browse.presenter.BrowsePresenter;
import com.dranotra.ui.fragment.browse.presenter.BrowsePresenterImpl;
import com.dranotra.ui.fragment.browse.view.BrowseView;
import com.dranotra.ui.fragment.shop.adapter.GuaranteeShopListAdapter;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.model.RecommendPageModel;
import com.dranotra.ui.request.GuaranteeShopListFragmentRequest;
import com.dranotra.ui.request.fragment.ArticleListFragmentRequest;
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest;
import com.dranotra.ui.request.fragment.RecommendByTagFragmentRequest;
import com.dranotra.ui.widget.ExpandableHeightGridView;
import com.dranotra.ui.widget.MultipleStateLayout;
import com.dranotra.ui.widget.recyclerview.MarginDecoration;
import com.squareup.otto.Subscribe;

import java.util.List;

public class BrowseFragment extends BaseFragment implements
        BrowseView, BrowserRecommendAdapter.OnClickRecommendView {
    @BindView(R.id.browse_recommend_style_layout)
    MultipleStateLayout mRecommendStyleLayout;

    @BindView(R.id.browse_article_layout)
    MultipleStateLayout mArticleLayout;

    @BindView(R.id.browse_recommend_style)
    ExpandableHeightGridView mRecommendStyleGridView;

    @BindView(R.id.browse_article)
    ExpandableHeightGridView mArticleGridView;

    @BindView(R.id.browseScrollView)
    ScrollView mScrollView;

    @BindView(R.id.newBrandRecyclerView)
    RecyclerView mNewBrandRecyclerView;

    /**
     * Created anew in each onCreateView and told in onDestroyView that the view is gone.
     */
    private BrowsePresenter mPresenter;
    private GuaranteeShopListAdapter mNewBrandRecyclerViewAdapter;
    /**
     * Kept so onDestroyView can null the bound views.
     */
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        Context context = getContext();
        // Created after binding, because its callbacks write to the bound views.
        mPresenter = new BrowsePresenterImpl(this, DataManager.getInstance(context));

        // The adapter and reload listeners must exist before the loads start, since callbacks use
        // them.
        initNewBrandAdapter();
        setupStateLayout();

        loadRecommendStyle();
        // New brands have no state layout, so there is no loading, empty or error display for
        // them.
        loadNewBrands();
        loadArticle();

        return view;
    }

    private void initNewBrandAdapter() {
        mNewBrandRecyclerViewAdapter = new GuaranteeShopListAdapter(GuaranteeShopListAdapter.ViewType.HORIZONTAL);
        mNewBrandRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mNewBrandRecyclerView.setHasFixedSize(true);
        mNewBrandRecyclerView.addItemDecoration(
                new MarginDecoration(getContext(), R.dimen.margin_small));
        mNewBrandRecyclerView.setAdapter(mNewBrandRecyclerViewAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter hears of the teardown before unbind nulls the views its callbacks would
        // touch.
        mPresenter.onDestroyView();
        mUnbinder.unbind();
    }

    private void loadRecommendStyle() {
        mPresenter.onLoadRecommendStyle();
        // Puts the section in its loading state. A later failure switches it to error, where a tap
        // calls this method again.
        mRecommendStyleLayout.load();
    }

    private void loadNewBrands() {
        mPresenter.onLoadNewBrand();
    }

    private void loadArticle() {
        mPresenter.onLoadArticle();
        // Same loading and reload cycle as loadRecommendStyle, for the article section.
        mArticleLayout.load();
    }

    private void setupStateLayout() {
        mRecommendStyleLayout.setOnClickToReloadListener(new MultipleStateLayout.OnClickReloadListener() {
            @Override
            public void onClickReload(View v) {
                loadRecommendStyle();
            }
        });
        mArticleLayout.setOnClickToReloadListener(new MultipleStateLayout.OnClickReloadListener() {
            @Override
            public void onClickReload(View v) {
                loadArticle();
            }
        });
    }

    @Subscribe
    public void onEvent(SsUiEvent event) {
        switch (event.getType()) {
            case SCROLL_TO_TOP:
                mScrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    @Override
    public void displayRecommendStyleList(List<Recommend> recommendStyleList) {
        // An empty list shows the empty state and sets no adapter.
        if (recommendStyleList.size() > 0) {
            BrowserRecommendAdapter browserRecommendAdapter =
                    createBrowserRecommendAdapter(recommendStyleList);

            mRecommendStyleGridView.setExpanded(true);
            mRecommendStyleGridView.setAdapter(browserRecommendAdapter);
            mRecommendStyleLayout.done();
        } else {
            mRecommendStyleLayout.empty();
        }
    }

    @Override
    public void displayArticleList(List<Recommend> articleList) {
        // Same empty and filled handling as the recommend style section.
        if (articleList.size() > 0) {
            BrowserRecommendAdapter browserRecommendAdapter =
                    createBrowserRecommendAdapter(articleList);

            mArticleGridView.setExpanded(true);
            mArticleGridView.setAdapter(browserRecommendAdapter);

            mArticleLayout.done();
        } else {
            mArticleLayout.empty();
        }
    }

    @Override
    public void getRecommendStyleListFailure() {
        mRecommendStyleLayout.error();
    }

    @Override
    public void getArticleListFailure() {
        mArticleLayout.error();
    }

    /**
     * A new adapter is made on each call, with this fragment as its click receiver.
     */
    private BrowserRecommendAdapter createBrowserRecommendAdapter(List<Recommend> recommendList) {
        BrowserRecommendAdapter browserRecommendAdapter = new BrowserRecommendAdapter(getBaseActivity());
        browserRecommendAdapter.setOnClickRecommendView(BrowseFragment.this);
        browserRecommendAdapter.addItems(recommendList);

        return browserRecommendAdapter;
    }

    @Override
    public void navigateToGuaranteeShopList() {
        navigateTo(new GuaranteeShopListFragmentRequest());
    }

    @Override
    public void addAllNewBrandAdapter(List<GuaranteeShopDTO> list) {
        // Items are handed to the adapter's addAll. Nothing here clears earlier items.
        mNewBrandRecyclerViewAdapter.addAll(list);
    }

    @Override
    public void navigateToRecommendDetail(RecommendModel model) {
        navigateTo(new BrowseDetailFragmentRequest(model));
    }

    @Override
    public void navigateToRecommendPage(RecommendPageModel model) {
        navigateTo(new RecommendByTagFragmentRequest(model));
    }

    @Override
    public void navigateToArticleList() {
        navigateTo(new ArticleListFragmentRequest());
    }

    @Override
    public void onClickRecommendView(View v, RecommendModel recommend, int position) {
        // The presenter decides where to go and then calls navigateToRecommendDetail or another
        // navigate method back.
        mPresenter.onNavigateToRecommendDetail(recommend);
    }

    @OnClick(R.id.browse_recommend_style_title)
    public void onClickSeeAllRecommendStyle() {
        mPresenter.onNavigateToSeeAllRecommendStyle();
    }

    @OnClick(R.id.browse_article_title)
    public void onClickSeeAllArticle() {
        mPresenter.onNavigateToSeeAllArticle();
    }

    @OnClick(R.id.seeAllNewBrandTextView)
    public void onClickSeeAllNewBrands() {
        mPresenter.onNavigateToSeeAllNewBrand();
    }
}
