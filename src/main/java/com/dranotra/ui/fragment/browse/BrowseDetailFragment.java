/*
 * Shows one recommend entry as a cover image, a toolbar title and a tabbed pager, and lets it be
 * shared and app-indexed. The entry comes from the opener's arguments or from saved state, or it
 * is fetched: by id through a Volley request, by name for type-0 deep links, or as the first entry
 * of an Atom feed for other deep links. All of these paths end in displayRecommend, which stores
 * the entry in mRecommend. Saving, sharing, indexing and URL building all read that one field.
 * Requests carry TAG, so onDestroyView can cancel them together with any running feed read.
 */
package com.dranotra.ui.fragment.browse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.android.gms.appindexing.Thing;
import com.dranotra.R;
import com.dranotra.adapter.PagerAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.RSSReader;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.GetRecommendRequest;
import com.dranotra.service.remote.request.ListRecommendByNameRequest;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.base.BaseAppIndexFragment;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.util.FeedParser;
import com.dranotra.util.Lists;

import java.util.List;

/**
 * Listens to RSSReader only for article deep links. The type argument makes the app-index hooks
 * take a RecommendModel.
 */
public class BrowseDetailFragment extends BaseAppIndexFragment<RecommendModel> implements RSSReader.RSSListener {
    /**
     * Also set as the tag on every Volley request here, so cancelAll(TAG) in onDestroyView reaches
     * all of them.
     */
    public static final String TAG = "com.dranotra.ui.fragment.browse.BrowseDetailFragment";

    /**
     * Argument key for a RecommendModel passed by the opener. When it is absent, init falls back
     * to the id string stored under "com.dranotra.ui.request.Request:target".
     */
    public static final String REQUEST_PARAM_RECOMMEND = TAG + ":recommend";

    /**
     * Prefix for the share and index URL of type-0 entries. getUrl appends the entry's name to it.
     */
    private static final String URL_RECOMMEND = "https://catalog.example/recommend/";

    @BindView(R.id.browser_detail_cover)
    ImageView mImageViewCover;

    @BindView(R.id.browser_detail_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.browser_detail_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.browser_detail_pager)
    ViewPager mViewPager;

    /**
     * Entry now on screen. It stays null until displayRecommend gets a non-null model, which is
     * why sharing checks it first.
     */
    private RecommendModel mRecommend;

    /**
     * Shared queue from the APIService singleton, taken in onCreate.
     */
    private RequestQueue mRequestQueue;

    /**
     * Set only when an article deep link is read, so it can be null when the view is destroyed.
     */
    private RSSReader mRssReader;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the share menu in onCreateOptionsMenu is never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView, because init may queue a request straight away.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_detail, container, false);
        // Binding must come before setupToolbar and init, since both touch the bound views. The
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);

        setupToolbar();

        // Runs on each view creation, so a recreated view either redisplays from saved state or
        // fetches again.
        init(savedInstanceState, getNonEmptyArguments());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests so their listeners cannot call displayRecommend after the views
        // are gone.
        mRequestQueue.cancelAll(TAG);

        if (mRssReader != null) {
            // Asks a running feed read to stop. The field is null when no article deep link was
            // opened.
            mRssReader.cancel(true);
        }

        // Pairs with the connectAppIndexApi call in displayRecommend.
        disconnectAppIndexApi(mRecommend);
    }

    @Override
    protected Thing createAppIndexObject(RecommendModel item) {
        if (item != null) {
            Uri appUri = Uri.parse(getUrl());

            String title = StringExtensionsKt.removeEmojicon(mRecommend.getTitle());
            String description = StringExtensionsKt.removeEmojicon(mRecommend.getDescription());

            return new Thing.Builder().setName(title)
                    .setDescription(description)
                    .setUrl(appUri)
                    .build();
        }

        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Sharing is handled here, and the item still goes on to super, whose return value is
            // used.
            doShareDetail();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same key that init reads back when savedInstanceState is non-null.
        outState.putParcelable("com.dranotra.ui.model.RecommendModel", mRecommend);
    }

    /**
     * Without saved state, three cases apply. With no model in the arguments, the entry is fetched
     * by the id under the request target key. A model flagged as a deep link is fetched by name.
     * Any other model is shown as it is.
     */
    private void init(Bundle savedInstanceState, Bundle bundle) {
        if (savedInstanceState == null) {
            RecommendModel fromListRecommend = bundle.getParcelable(REQUEST_PARAM_RECOMMEND);

            if (fromListRecommend == null) {
                String recommendId = bundle.getString("com.dranotra.ui.request.Request:target");
                getRecommendDetailById(recommendId);
            } else if (fromListRecommend.isFromDeepLink()) {
                getDataByDeepLinkId(fromListRecommend);
            } else {
                displayRecommend(fromListRecommend);
            }
        } else {
            // If mRecommend was null when saved, displayRecommend ignores it and nothing is
            // fetched again.
            mRecommend = savedInstanceState.getParcelable("com.dranotra.ui.model.RecommendModel");
            displayRecommend(mRecommend);
        }
    }

    private void getDataByDeepLinkId(RecommendModel recommend) {
        // For deep links the model's id holds a name. Type 0 looks up recommends by that name, and
        // any other type reads it as an article feed.
        if (recommend.getType() == 0) {
            getRecommendDetailByName(recommend.getId());
        } else {
            getArticleByName(recommend.getId());
        }
    }

    private void getRecommendDetailById(String id) {
        GetRecommendRequest request = new GetRecommendRequest(id);
        request.setTag(TAG);

        request.setListener(new Response.Listener<SsEvent<Recommend>>() {
            @Override
            public void onResponse(@NonNull SsEvent<Recommend> response) {
                // A null message leaves the screen empty and shows no error.
                if (response.getMessage() != null) {
                    RecommendModel recommendModel = new RecommendModel(response.getMessage());
                    displayRecommend(recommendModel);
                }
            }
        });

        mRequestQueue.add(request);
    }

    private void getRecommendDetailByName(String name) {
        ListRecommendByNameRequest request = new ListRecommendByNameRequest(name);
        request.setTag(TAG);

        request.setListener(new Response.Listener<SsEvent<List<Recommend>>>() {
            @Override
            public void onResponse(SsEvent<List<Recommend>> response) {
                if (response.getMessage() != null) {
                    // Only the first match is shown. An empty result leaves the screen as it is.
                    List<RecommendModel> recommendModels = Lists.transform(
                            response.getMessage(), new RecommendModel.TransformModelFn());

                    if (recommendModels.size() > 0) {
                        RecommendModel recommendModel = recommendModels.get(0);
                        displayRecommend(recommendModel);
                    }
                }
            }
        });

        mRequestQueue.add(request);
    }

    private void getArticleByName(String articleId) {
        mRssReader = new RSSReader(this);
        // The article id fills the path segment of the feed URL. The query asks for the feed
        // without comments.
        mRssReader.execute(String.format(
                "http://article.catalog.example/ss-article/%s/feed/atom/?withoutcomments=1", articleId));
    }

    @Override
    public void onRssReadSuccess(List<FeedParser.Entry> entries) {
        // The first feed entry is wrapped as a Recommend and then as a model. An empty feed counts
        // as a failure and shows the error snackbar.
        if (entries.size() > 0) {
            FeedParser.Entry entry = entries.get(0);
            displayRecommend(new RecommendModel(new Recommend(entry)));
        } else {
            onRssReadFailure();
        }
    }

    @Override
    public void onRssReadFailure() {
        snackBar(mToolbar, R.string.error_get_article);
    }

    private void displayRecommend(RecommendModel recommend) {
        // A null model is ignored, which covers a null restored state.
        if (recommend != null) {

            mRecommend = recommend;
            // Indexing and analytics run on every display, including after recreation.
            connectAppIndexApi(mRecommend);

            SSAnalytics.getInstance(getContext()).recommendDetail(recommend.getId());

            setToolBarTitle(recommend.getTitle());
            // The pager adapter is rebuilt on each call, replacing any earlier tabs.
            setupViewPagerTab(recommend);

            ImageViewExtensionsKt.loadImage(mImageViewCover, recommend.getCover2());
        }
    }

    private void setupToolbar() {
        // Skipped when the toolbar was not bound. In that case setToolBarTitle uses whatever
        // action bar the activity already has.
        if (mToolbar != null) {
            getBaseActivity().setSupportActionBar(mToolbar);

            ActionBar actionBar = getBaseActivity().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void setToolBarTitle(String title) {
        ActionBar actionBar = getBaseActivity().getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void setupViewPagerTab(RecommendModel recommend) {
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());

        adapter.addFragment(BrowseWebViewFragment.newInstance(recommend), getString(R.string.detail));

        // Index into the adapter. The detail tab is 0 and the items tab is 1.
        int selectedTabId = 1; // Items tab

        // Type 0 adds an items tab labelled with the stuff count, and the pager opens on it. For
        // example, 3 stuffs gives the browse_tab_items label formatted with 3, and selectedTabId
        // stays 1.
        if (recommend.getType() == 0) {
            int itemCount = recommend.getStuffs().size();
            adapter.addFragment(BrowseItemFragment.newInstance(recommend.getId()),
                    getString(R.string.browse_tab_items, itemCount));
        } else {
            selectedTabId = 0; // Only the detail tab exists
            // Other types get no tab strip. The pager's top margin is set to 0 so it fills the
            // space the tabs would take.
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            layoutParams.topMargin = 0;
            mViewPager.setLayoutParams(layoutParams);
            mTabLayout.setVisibility(View.GONE);
        }

        mViewPager.setAdapter(adapter);
        // Must follow setAdapter. Selecting index 1 before the adapter has two pages would have
        // nothing to show.
        mViewPager.setCurrentItem(selectedTabId);

        // Tab titles come from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void doShareDetail() {
        if (mRecommend != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String shareText = String.format("%s %s", mRecommend.getTitle(), getUrl());
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_on)));
        }
    }

    private String getUrl() {
        // Type 0 builds a catalog URL from the name, and any other type uses the name itself as
        // the full URL. It expects mRecommend to be non-null.
        return (mRecommend.getType() == 0) ? (URL_RECOMMEND + mRecommend.getName()) : mRecommend.getName();
    }
}
