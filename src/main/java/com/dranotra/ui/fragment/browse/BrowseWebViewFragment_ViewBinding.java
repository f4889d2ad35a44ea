/*
 * Generated binder that fills the WebView and ProgressBar fields of BrowseWebViewFragment from the
 * inflated layout, checking each view's type, and nulls them on unbind.
 */
package com.dranotra.ui.fragment.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class BrowseWebViewFragment_ViewBinding implements Unbinder {
  private BrowseWebViewFragment target;

  @UiThread
  public BrowseWebViewFragment_ViewBinding(BrowseWebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.browse_webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.browse_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseWebViewFragment target = this.target;
    // Target is cleared right after this check, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
