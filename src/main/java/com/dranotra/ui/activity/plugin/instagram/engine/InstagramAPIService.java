/*
 * Builds authorization URLs and queues authenticated GET requests for the current user's profile
 * and media on the app's shared Volley queue. The client ID and redirect URL come from manifest
 * meta-data, and the constructor throws if either is empty. A single process-wide instance is
 * created by whichever getInstance call runs first. Both data requests read the access token from
 * the IGSession in PreferencesHelper, so a session must be stored before they run. Every request
 * is tagged with TAG, which lets cancelAll drop them as a group.
 */
package com.dranotra.ui.activity.plugin.instagram.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.APIService;
import com.dranotra.ui.activity.plugin.instagram.activities.InstagramAuthActivity;
import com.dranotra.ui.activity.plugin.instagram.interfaces.InstagramAPIResponseCallback;
import com.dranotra.ui.activity.plugin.instagram.objects.IGAPIResponse;
import com.dranotra.ui.activity.plugin.instagram.objects.IGMedia;
import com.dranotra.ui.activity.plugin.instagram.objects.IGSession;
import com.dranotra.ui.activity.plugin.instagram.objects.IGUser;
import com.dranotra.ui.activity.plugin.instagram.utils.InstagramKitLoginScope;
import com.dranotra.ui.activity.plugin.instagram.utils.Utils;
import com.dranotra.util.PreferencesHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstagramAPIService {

    /**
     * Value carried under the TYPE extra to tell InstagramAuthActivity which flow to run; only
     * TYPE_LOGOUT is sent from this class.
     */
    public final static int TYPE_LOGIN = 1;
    public final static int TYPE_LOGOUT = 2;
    public static final String TYPE = "type";
    public static final String SCOPE = "scope";
    private static final String TAG = InstagramAPIService.class.getSimpleName();
    /**
     * Set by the first getInstance call; the Context given then is the one whose queue and
     * preferences are kept.
     */
    private static InstagramAPIService mInstance;
    private RequestQueue mRequestQueue;
    private PreferencesHelper mAppPref;
    private String mAppRedirectURL;
    private String mAppClientID;

    private InstagramAPIService(Context context) {
        mRequestQueue = APIService.getInstance(context).getRequestQueue();
        mAppPref = PreferencesHelper.getInstance(context);
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            setAppClientID(metaData.getString(InstagramKitConstants.kInstagramAppClientIdConfigurationKey));
            setAppRedirectURL(metaData.getString(InstagramKitConstants.kInstagramAppRedirectURLConfigurationKey));

            // This RuntimeException is not a NameNotFoundException, so it escapes the catch,
            // getInstance throws, and mInstance stays null.
            if (TextUtils.isEmpty(mAppClientID)) {
                throw new RuntimeException(String.format("[InstagramAPI] ERROR : Invalid Client ID. Please set a valid value for the meta-data tag  %s in AndroidManifest file.",
                        InstagramKitConstants.kInstagramAppClientIdConfigurationKey));
            }

            if (TextUtils.isEmpty(mAppRedirectURL)) {
                throw new RuntimeException(String.format("[InstagramAPI] ERROR : Invalid Redirect URL. Please set a valid value for the meta-data tag  %s in AndroidManifest file.",
                        InstagramKitConstants.kInstagramAppRedirectURLConfigurationKey));
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the client ID and redirect URL stay null, yet the
            // instance is still created and cached.
            e.printStackTrace();
        }
    }

    public static InstagramAPIService getInstance(Context context) {
        // Once an instance exists, the context argument of later calls is ignored.
        if (mInstance == null) {
            mInstance = new InstagramAPIService(context);
        }
        return mInstance;
    }

    public static InstagramAPIService getInstance(Context context, IGSession igSession) {
        // The session is stored only when this call creates the instance; if one already exists,
        // igSession is ignored.
        if (mInstance == null) {
            mInstance = new InstagramAPIService(context);
            if (mInstance.mAppPref != null) {
                mInstance.mAppPref.setIGSession(igSession);
            }
        }
        return mInstance;
    }

    public void cancelAll() {
        // Cancels only requests tagged with TAG, which are all the requests this class queues;
        // other users of the shared queue are untouched.
        mRequestQueue.cancelAll(TAG);
    }

    public String getAppRedirectURL() {
        return mAppRedirectURL;
    }

    private void setAppRedirectURL(String redirectURL) {
        mAppRedirectURL = redirectURL;
    }

    public String getAppClientID() {
        return mAppClientID;
    }

    private void setAppClientID(String clientID) {
        mAppClientID = clientID;
    }

    public void logout(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, InstagramAuthActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an InstagramAuthActivity already in the task is brought
        // back, with activities above it cleared, instead of a second copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(TYPE, TYPE_LOGOUT);
        // The outcome returns to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public String authorizationURL() {
        return authorizationURLForScope(InstagramKitLoginScope.BASIC);
    }

    /**
     * Scopes are space-joined into one parameter, and calling with no arguments yields an empty
     * scope value.
     */
    public String authorizationURLForScope(String... loginScope) {
        Map<String, String> parameters = authorizationParametersWithScope(loginScope);
        return Utils.constructURL(InstagramKitConstants.kInstagramKitAuthorizationURL, parameters);
    }

    public void getUserDetails(InstagramAPIResponseCallback<IGUser> instagramAPIResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // The token is read from preferences on every call, so a session replaced there is used by
        // the next request.
        params.put(InstagramKitConstants.kKeyAccessToken, mAppPref.getIGSession().getAccessToken());
        // The anonymous subclass keeps the full IGAPIResponse of IGUser type for Gson, which a
        // class literal would erase.
        Type igUser = new TypeReference<IGAPIResponse<IGUser>>() {
        }.getType();
        InstagramAPIResponseManager<IGUser> apiRequestManager = new InstagramAPIResponseManager<>(instagramAPIResponseCallback, Request.Method.GET, igUser,
                InstagramKitConstants.instagramGetOwnerDetail, params);
        apiRequestManager.setTag(TAG);
        mRequestQueue.add(apiRequestManager);
    }

    public void getMediaForUser(InstagramAPIResponseCallback<List<IGMedia>> instagramAPIResponseCallback) {
        // A count of 0 and a null max ID add no paging parameters, so the server's default first
        // page is requested.
        getMediaForUser(instagramAPIResponseCallback, 0, null);
    }

    public void getMediaForUser(InstagramAPIResponseCallback<List<IGMedia>> instagramAPIResponseCallback, int maxMediaCount, String maxID) {
        HashMap<String, String> parameterHolder = parametersFromCount(maxMediaCount, maxID);
        Map<String, String> params = new HashMap<>();
        params.put(InstagramKitConstants.kKeyAccessToken, mAppPref.getIGSession().getAccessToken());
        if (parameterHolder != null) {
            // Paging entries are merged into the same map as the access token, so all of them are
            // passed to the request together.
            for (String key : parameterHolder.keySet()) {
                params.put(key, parameterHolder.get(key));
            }
        }
        // Captures IGAPIResponse of a List of IGMedia so Gson builds typed IGMedia elements rather
        // than generic maps.
        Type igMedia = new TypeReference<IGAPIResponse<List<IGMedia>>>() {
        }.getType();
        InstagramAPIResponseManager<List<IGMedia>> apiRequestManager = new InstagramAPIResponseManager<>(instagramAPIResponseCallback, Request.Method.GET, igMedia,
                InstagramKitConstants.instagramGetOwnerMedia, params);
        apiRequestManager.setTag(TAG);
        mRequestQueue.add(apiRequestManager);
    }

    private Map<String, String> authorizationParametersWithScope(String... loginScope) {
        String scopes = stringsForScope(loginScope);
        Map<String, String> parameterHolder = new HashMap<>();
        parameterHolder.put("client_id", mAppClientID);
        parameterHolder.put("redirect_uri", mAppRedirectURL);
        // The "token" response type asks for the OAuth 2 implicit flow, which returns the access
        // token in the redirect URL.
        parameterHolder.put("response_type", "token");
        parameterHolder.put("scope", scopes);
        return parameterHolder;
    }

    private String stringsForScope(String... loginScope) {
        StringBuilder joined = new StringBuilder();
        String glue = "";
        // For example, "basic" then "comments" gives "basic comments"; glue is still empty on the
        // first pass, so no space is put in front.
        for (String s : loginScope) {
            joined.append(glue).append(s);
            glue = " ";
        }
        System.out.println("Concatenated:" + joined.toString());
        return joined.toString();
    }

    private HashMap<String, String> parametersFromCount(int maxMediaCount, String maxID) {
        HashMap<String, String> parameterHolder = new HashMap<>();
        // Only positive counts are sent; 20 becomes "20", while 0 or any negative value omits the
        // key.
        if (maxMediaCount > 0) {
            parameterHolder.put("count", "" + maxMediaCount);
        }
        // A null or empty maxID is left out, so the first page is fetched.
        if (!TextUtils.isEmpty(maxID)) {
            parameterHolder.put(InstagramKitConstants.kPaginationKeyMaxId, maxID);
        }
        return parameterHolder;
    }
}
