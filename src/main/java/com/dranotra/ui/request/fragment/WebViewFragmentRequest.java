/*
 * Builds requests for WebViewFragment with a URL and an optional title in the extras.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.WebViewFragment;
import com.dranotra.ui.request.Request;

public class WebViewFragmentRequest extends Request {
    public WebViewFragmentRequest(String url) {
        super(WebViewFragment.class);
        Bundle b = new Bundle();
        // Both constructors write the URL under the same key, so the reader finds it whether or
        // not a title is given.
        b.putString("com.dranotra.activity.fragment.WebViewFragment:url", url);
        setExtras(b);
    }

    public WebViewFragmentRequest(String title, String url) {
        super(WebViewFragment.class);
        Bundle b = new Bundle();
        b.putString("com.dranotra.activity.fragment.WebViewFragment:title", title);
        b.putString("com.dranotra.activity.fragment.WebViewFragment:url", url);
        setExtras(b);
    }
}
