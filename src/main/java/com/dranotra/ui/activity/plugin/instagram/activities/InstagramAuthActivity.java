package com.dranotra.ui.activity.plugin.instagram.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dranotra.ui.activity.plugin.instagram.engine.InstagramAPIService;
import com.dranotra.ui.activity.plugin.instagram.engine.InstagramKitConstants;
import com.dranotra.ui.activity.plugin.instagram.interfaces.InstagramAuthCallbackListener;
import com.dranotra.ui.activity.plugin.instagram.objects.IGSession;
import com.dranotra.ui.activity.plugin.instagram.widgets.InstagramWebViewClient;
import com.dranotra.util.PreferencesHelper;

/**
 * Signs in to Instagram in a WebView (extra "type" = InstagramAPIService.TYPE_LOGIN, with the
 * "scope" array) or signs out (TYPE_LOGOUT). A sign-in ends on the redirect URL, whose fragment
 * carries the access token; the session is stored and RESULT_OK returned. A denied sign-in or
 * the back key gives RESULT_CANCELED.
 */
public class InstagramAuthActivity extends Activity implements InstagramAuthCallbackListener {

    private String mRedirectURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstagramAPIService apiService = InstagramAPIService.getInstance(this);

        if (getIntent().getIntExtra(InstagramAPIService.TYPE, InstagramAPIService.TYPE_LOGIN) == InstagramAPIService.TYPE_LOGOUT) {
            logout();
            return;
        }

        mRedirectURL = apiService.getAppRedirectURL();
        String[] scopes = getIntent().getStringArrayExtra(InstagramAPIService.SCOPE);
        String authorizationURL = scopes != null ? apiService.authorizationURLForScope(scopes) : apiService.authorizationURL();

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InstagramWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(authorizationURL);
    }

    /**
     * Pages other than the redirect URL load in the WebView. The redirect URL is either
     * "redirect#access_token=TOKEN" or, when the user denies access, "redirect?error=...".
     */
    @Override
    public boolean onRedirect(String url) {
        if (mRedirectURL == null || !url.startsWith(mRedirectURL)) {
            return false;
        }

        String accessToken = null;
        String fragment = Uri.parse(url).getFragment();
        if (fragment != null) {
            String prefix = InstagramKitConstants.kKeyAccessToken + "=";
            for (String pair : fragment.split("&")) {
                if (pair.startsWith(prefix)) {
                    accessToken = pair.substring(prefix.length());
                }
            }
        }

        if (TextUtils.isEmpty(accessToken)) {
            setResult(RESULT_CANCELED);
        } else {
            PreferencesHelper.getInstance(this).setIGSession(new IGSession(accessToken));
            setResult(RESULT_OK);
        }
        finish();
        return true;
    }

    private void logout() {
        PreferencesHelper.getInstance(this).setIGSession(null);
        // Instagram's login cookie goes too, so the next sign-in asks for the account again.
        CookieManager.getInstance().removeAllCookie();
        setResult(RESULT_OK);
        finish();
    }
}
