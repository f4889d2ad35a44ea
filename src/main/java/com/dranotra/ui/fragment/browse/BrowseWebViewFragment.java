/*
 * Renders one recommendation as an HTML page in a WebView. loadContent picks the source: type 0
 * fetches the recommendation by name and shows the first result with the recommend stylesheet. Any
 * other type shows the model's own long description with the article stylesheet. A missing model
 * or an empty response shows a fixed error page instead. Link taps never load inside the WebView:
 * .jpg and .png links open the image viewer, and others go to an external app.
 */
package com.dranotra.ui.fragment.browse;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.ListRecommendByNameRequest;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest;
import com.dranotra.util.Lists;

import java.util.List;

public class BrowseWebViewFragment extends BaseFragment {

    public static final String TAG = BrowseWebViewFragment.class.getName();
    public static final String REQUEST_PARAM_RECOMMEND = TAG + ":recommend";
    /**
     * These paths are relative; they resolve against the asset base URL that setContent passes to
     * the WebView.
     */
    private static final String ASSET_ARTICLE = "css/article.css";
    private static final String ASSET_RECOMMEND = "css/recommend.css";
    /**
     * Class names for the div that wraps the body, paired with the matching stylesheet above.
     */
    private static final String CONTAINER_ARTICLE = "entry-content";
    private static final String CONTAINER_RECOMMEND = "container";

    @BindView(R.id.browse_webview) WebView mWebView;
    @BindView(R.id.browse_progressbar) ProgressBar mProgressBar;

    private RecommendModel mRecommend;
    private RequestQueue mRequestQueue;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * arrives through newInstance's arguments instead.
     */
    public BrowseWebViewFragment() {
    }

    public static BrowseWebViewFragment newInstance(RecommendModel recommend) {
        BrowseWebViewFragment fragment = new BrowseWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(REQUEST_PARAM_RECOMMEND, recommend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instantiate helpers.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();

        // handle arguments.
        Bundle args = getNonEmptyArguments();
        mRecommend = args.getParcelable(REQUEST_PARAM_RECOMMEND);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse_webview, container, false);
        ButterKnife.bind(this, rootView);

        // setup UI.
        setupWebView();

        // load data.
        loadContent();

        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        // The bar stays visible until the chrome client reports progress 100.
        mProgressBar.setVisibility(View.VISIBLE);

        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // check file types.
                if (url.endsWith(".jpg") || url.endsWith(".png")) {
                    navigateTo(new ImageViewerFragmentRequest(url));
                } else {
                    // navigate to default browser for other data types or links.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this link; stay on the current page.
                    }
                }

                // Returning true for every URL means the WebView itself never follows a link.
                return true; // return true => consume event.
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Load content by type.
     */
    private void loadContent() {
        if (mRecommend != null) {
            // Type 0 triggers a network fetch by name; every other type value is rendered directly
            // from fields already in the model.
            if (mRecommend.getType() == 0) {
                getRecommendDetailByName(mRecommend.getName());
            } else {
                // load article.
                setContent(mRecommend.getTitle(), mRecommend.getLongDescription(), ASSET_ARTICLE, CONTAINER_ARTICLE);
            }
        } else {
            setErrorContent();
        }
    }

    /**
     * Load recommendation detail by name.
     *
     * @param recommendName Name of the recommendation.
     */
    private void getRecommendDetailByName(String recommendName) {
        ListRecommendByNameRequest request = new ListRecommendByNameRequest(recommendName);
        // The tag is the shared class-name constant, not a per-instance object.
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<List<Recommend>>>() {

            @Override
            public void onResponse(SsEvent<List<Recommend>> event) {
                if (event.getMessage() != null) {
                    // Every returned item is mapped, but only the first one is displayed.
                    List<RecommendModel> data = Lists.transform(event.getMessage(), new RecommendModel.TransformModelFn());
                    if (data.size() > 0) {
                        RecommendModel recommend = data.get(0);
                        setContent(recommend.getTitle(), recommend.getLongDescription(), ASSET_RECOMMEND, CONTAINER_RECOMMEND);
                    } else {
                        setErrorContent(); // invalid data, set to error.
                    }
                } else {
                    setErrorContent(); // invalid data, set to error.
                }
            }
        });
        mRequestQueue.add(request);
    }

    private void setErrorContent() {
        // The error page reuses the recommend stylesheet and container, so it is styled like a
        // fetched recommendation.
        setContent("Error", "<div class='alert alert-danger'>Can not get content.</div>", ASSET_RECOMMEND, CONTAINER_RECOMMEND);
    }

    /**
     * Set webview content.
     *
     * @param title            Article title.
     * @param longDescription  Article body content.
     * @param defaultStylesheet Assets.
     * @param defaultContainer Content container.
     */
    private void setContent(String title, String longDescription, String defaultStylesheet, String defaultContainer) {
        // Example: stylesheet "css/article.css" and container "entry-content" give a head linking
        // css/article.css and a body of main > div.entry-content holding longDescription.
        String stylesheet = String.format("<link rel='stylesheet' href='%s' type='text/css' media='all'>", defaultStylesheet);
        String container = String.format("<body><main id='main' class='site-main' role='main'><div class='%s'>", defaultContainer);
        String content = "<!DOCTYPE html><html><head>" + stylesheet + "</head>" + container + longDescription + "</div></main></body></html>";
        // With the asset base URL, the relative href resolves to a file under the app's assets
        // folder; the null history URL leaves no separate entry for this page.
        mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    }
}
