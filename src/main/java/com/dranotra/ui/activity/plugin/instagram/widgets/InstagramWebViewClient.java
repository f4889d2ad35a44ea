/*
 * Sends each URL the WebView is about to follow to a listener, which may claim it as an auth
 * redirect; URLs the listener does not claim are loaded into the view.
 */
package com.dranotra.ui.activity.plugin.instagram.widgets;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranotra.ui.activity.plugin.instagram.interfaces.InstagramAuthCallbackListener;

public class InstagramWebViewClient extends WebViewClient {
 
	/**
	 * Must not be null, because every navigation calls it.
	 */
	InstagramAuthCallbackListener instagramAuthCallbackListener ;

	public InstagramWebViewClient(InstagramAuthCallbackListener instagramAuthCallbackListener) {
		this.instagramAuthCallbackListener = instagramAuthCallbackListener ;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
	    if (!instagramAuthCallbackListener.onRedirect(url)) {
			view.loadUrl(url);
		}
		return true;
	}
}
