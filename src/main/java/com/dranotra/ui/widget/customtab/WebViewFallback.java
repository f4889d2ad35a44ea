package com.dranotra.ui.widget.customtab;

import android.app.Activity;
import android.net.Uri;

import com.dranotra.ui.request.fragment.WebViewFragmentRequest;

/**
 * Opens the page in the app's own web view screen.
 */
public class WebViewFallback implements CustomTabHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        activity.startActivity(new WebViewFragmentRequest(uri.toString()).buildIntent(activity));
    }
}
