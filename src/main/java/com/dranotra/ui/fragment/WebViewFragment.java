/*
 * Shows a web page in a fragment with an optional title and a progress bar. The title and URL come
 * from the arguments under keys built from TAG. onCreateView swaps the action bar's up indicator
 * for a close icon, sets up a WebView with JavaScript and default caching, tracks load progress,
 * and loads the URL.
 */
package com.dranotra.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranotra.R;
import com.dranotra.ui.base.BaseFragment;

public class WebViewFragment extends BaseFragment {

    public static final String TAG = "com.dranotra.activity.fragment.WebViewFragment";
    /**
     * Callers put the title and URL under these keys; the title may be left out.
     */
    public static final String REQUEST_PARAM_TITLE = TAG + ":title";
    public static final String REQUEST_PARAM_URL = TAG + ":url";

    private String mTitle;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getNonEmptyArguments();
        mTitle = bundle.getString(REQUEST_PARAM_TITLE);
        mUrl = bundle.getString(REQUEST_PARAM_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_help, container, false);

        setActionBarBaclIconToCloseIcon();

        // Without a title the action bar keeps the title it already had.
        if (mTitle != null) {
            setTitle(mTitle);
        }

        final ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.progressbar);
        progress.setVisibility(View.VISIBLE);

        WebView webview = (WebView) rootView.findViewById(R.id.help_view);
        // With a plain WebViewClient set, link navigation stays inside this WebView instead of
        // going to another app.
        webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Progress runs from 0 to 100, and the bar is hidden once 100 is reported.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
        webview.loadUrl(mUrl);
        return rootView;
    }

    private void setActionBarBaclIconToCloseIcon() {
        // The icon stays unchanged when the activity has no support action bar.
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_close);
        }
    }
}
