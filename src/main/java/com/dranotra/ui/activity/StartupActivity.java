/*
 * Entry screen that decides where the app opens and stays beneath the screen it starts. A fresh
 * creation records start analytics and stores the Facebook permissions, then sends a first run to
 * the language chooser and a stored user through a last-seen request to home or to login. Anyone
 * else goes straight to home. Opening home checks for an ACTION_VIEW intent whose path maps to a
 * stuff, article, recommendation, shop or user screen, and otherwise opens the market home page.
 * Each screen is started for a result, and onActivityResult either opens home after a successful
 * login or language choice or finishes.
 */
package com.dranotra.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.appsee.Appsee;
import com.bumptech.glide.Glide;
import com.dranotra.R;
import com.dranotra.analytic.Analytics;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdateLastSeenRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.base.BaseActivity;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.ChooseLanguageFragmentRequest;
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest;
import com.dranotra.ui.request.fragment.HomeFragmentRequest;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.util.FCMUtil;
import com.dranotra.util.PreferencesHelper;

import java.util.List;

public class StartupActivity extends BaseActivity {
    public static final String TAG = "StartupActivity";

    /**
     * Accepted values of the first path segment of a deep link; the second segment is the id.
     */
    public static final String DEEP_LINK_STUFF = "stuff";
    public static final String DEEP_LINK_SHOP = "shop";
    public static final String DEEP_LINK_USER = "user";
    public static final String DEEP_LINK_ARTICLE = "ss-article";
    public static final String DEEP_LINK_RECOMMEND = "recommend";

    /**
     * Request codes that onActivityResult uses to tell the started screens apart.
     */
    private static final int REQUEST_CODE_HOME = 1;
    private static final int REQUEST_CODE_LOGIN = 2;
    private static final int REQUEST_CODE_LANGUAGE = 3;


    public static Intent createIntent(Context context, HomePageType target) {
        return createIntent(context, target, null);
    }

    /**
     * The target page goes into the "HomeFragment:page" extra.
     */
    public static Intent createIntent(Context context, HomePageType target, String param) {
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra("HomeFragment:page", target);
        return intent;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fragment_noactionbar_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAppSee();
        // A restored instance skips routing, since the screen it started earlier is still above
        // it.
        if (null == savedInstanceState) {
            Analytics ssAnalytics = SSAnalytics.getInstance(this);
            ssAnalytics.onApplicationStart(getApplicationContext());
            PreferencesHelper pref = PreferencesHelper.getInstance(this);
            pref.storeFacebookPermission(new String[]{"public_profile", "email"});
            if (pref.isFirstRunApp()) {
                // The flag is cleared before the chooser opens, so later launches skip it even if
                // the chooser is cancelled.
                pref.storeFirstRunApp(false);
                ssAnalytics.onApplicationFirstTimeLaunch();
                startSelectLanguageFragment();
            } else if (UserModel.NULL != pref.getUser()) {
                FCMUtil fcmUtil = new FCMUtil();
                fcmUtil.initialFCM(this);
                UpdateLastSeenRequest request = new UpdateLastSeenRequest();
                request.setListener(new Response.Listener<SsEvent<User>>() {
                    @Override
                    public void onResponse(SsEvent<User> ssEventResponse) {
                        if (ssEventResponse.isSuccess()) {
                            // A successful last-seen update opens home with the launch intent,
                            // keeping any deep link; an unsuccessful one sends the user to log in.
                            startHomeActivity(getIntent());
                        } else {
                            startLoginActivity();
                        }
                    }
                });
                // Routing for a stored user waits for this queued request to answer.
                APIService.getInstance(this).add(request);
            } else {
                startHomeActivity(getIntent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Glide's in-memory image cache when this activity is destroyed.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Application stop is recorded on every result, before routing.
        SSAnalytics.getInstance(this).onApplicationStop(this);
        // Home opens again only after login or the language chooser returns RESULT_OK; any other
        // case, including home itself returning, finishes this activity. Example: a cancelled
        // login finishes it.
        if (Activity.RESULT_OK == resultCode && (REQUEST_CODE_LOGIN == requestCode || REQUEST_CODE_LANGUAGE
                == requestCode)) {
            startHomeActivity(getIntent());
        } else {
            finish();
        }
    }

    private void startSelectLanguageFragment() {
        Intent intent = new ChooseLanguageFragmentRequest().buildIntent(this);
        startActivityForResult(intent, REQUEST_CODE_LANGUAGE);
    }


    private void startHomeActivity(Intent intent) {
        String action = intent.getAction();
        String uriString = intent.getDataString();
        // The market home page is used whenever the intent holds no usable deep link.
        Intent startIntent = new HomeFragmentRequest(HomePageType.MARKET).buildIntent(this);
        // Only an ACTION_VIEW intent with non-empty data is treated as a deep link.
        if (!TextUtils.isEmpty(uriString) && Intent.ACTION_VIEW.equals(action)) {
            Uri uri = Uri.parse(uriString);
            // For a path such as "/stuff/123" the segments are "stuff" and "123".
            List<String> parts = uri.getPathSegments();
            Intent deepLinkIntent = getDeepLinkIntent(parts);
            if (deepLinkIntent != null) {
                startActivityForResult(deepLinkIntent, REQUEST_CODE_HOME);
            } else {
                startActivityForResult(startIntent, REQUEST_CODE_HOME);
            }
        } else {
            startActivityForResult(startIntent, REQUEST_CODE_HOME);
        }
    }

    private void startAppSee() {
        if ("prod".equals("prod")) {
            Appsee.start("YOUR_APPSEE_API_KEY");
        }
    }

    @Nullable
    private Intent getDeepLinkIntent(List<String> segments) {
        Intent intent = null;
        int length = segments.size();
        // Fewer than two segments, or an unknown type, leaves the result null, so the caller opens
        // the default home page.
        if (length >= 2) {
            String type = segments.get(0);
            String id = segments.get(1);
            switch (type) {
                case DEEP_LINK_STUFF:
                    intent = new StuffDetailFragmentRequest(id).buildIntent(this);
                    break;
                case DEEP_LINK_ARTICLE: {
                    RecommendModel recommendModel = new RecommendModel();
                    recommendModel.setId(id);
                    // Articles are built with type 1 and recommendations below with type 0, so
                    // both open the same browse screen.
                    recommendModel.setType(1);
                    intent = new BrowseDetailFragmentRequest(recommendModel).buildIntent(this);
                }
                break;
                case DEEP_LINK_RECOMMEND: {
                    RecommendModel recommendModel = new RecommendModel();
                    recommendModel.setId(id);
                    recommendModel.setType(0);
                    intent = new BrowseDetailFragmentRequest(recommendModel).buildIntent(this);
                }
                break;
                case DEEP_LINK_SHOP:
                    ShopProfileFragmentRequest request = new ShopProfileFragmentRequest();
                    request.setShopName(id);
                    intent = request.buildIntent(this);
                    break;
                case DEEP_LINK_USER:
                    // A 24-character hex segment goes to the single-argument constructor; any
                    // other non-empty segment, for example "some_name", is passed as the second
                    // argument.
                    if (isUserName(id)) {
                        intent = new ProfileHolderFragmentRequest(null, id).buildIntent(this);
                    } else {
                        intent = new ProfileHolderFragmentRequest(id).buildIntent(this);
                    }
                    break;
            }
        }
        return intent;
    }

    private void startLoginActivity() {
        LoginWithEmailFragmentRequest loginPage = new LoginWithEmailFragmentRequest();
        Intent intent = loginPage.buildIntent(this);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    // a 24-digit hex value is a user id, anything else a user name
    private boolean isUserName(String str) {
        // An empty or null segment returns false and is therefore used as an id.
        return !TextUtils.isEmpty(str) && !str.matches("^[a-fA-F0-9]{24}$");
    }

}
