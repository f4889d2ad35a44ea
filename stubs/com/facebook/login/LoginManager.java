// Stand-in for the Facebook SDK's LoginManager (sign-in is a cloud service that can't run here).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import backend.StandInClient;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Signs in through the backend stand-in: GET {base}/facebook/login (with the asked permissions
 * as "permissions", comma separated). A 200 answer {"token","userId","permissions"} becomes the
 * current AccessToken and reaches onSuccess; anything else is a cancelled login.
 */
public class LoginManager {

    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * The callbackManager is ignored, unlike the SDK, which delivers the login result through it
     * from onActivityResult; here the callback is stored and called directly once the backend
     * answers.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /**
     * The activity is ignored, unlike the SDK, which starts its login screen from it; here logging
     * in is only a backend request, and the publish variant below does the same.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(final Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = mCallback;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AccessToken token = requestToken(permissions);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token != null) {
                            AccessToken.setCurrentAccessToken(token);
                        }
                        if (callback == null) {
                            return;
                        }
                        if (token != null) {
                            callback.onSuccess(new LoginResult(token));
                        } else {
                            callback.onCancel();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The token the backend grants, or null when there is no backend or it refuses.
     */
    private static AccessToken requestToken(Collection<String> permissions) {
        try {
            String query = "permissions=" + URLEncoder.encode(TextUtils.join(",", permissions), "UTF-8");
            StandInClient.Answer answer = StandInClient.call("GET", "/facebook/login", query);
            if (answer.code != 200) {
                return null;
            }
            JSONObject json = new JSONObject(answer.body);
            JSONArray granted = json.getJSONArray("permissions");
            List<String> grantedList = new ArrayList<>();
            for (int i = 0; i < granted.length(); i++) {
                grantedList.add(granted.getString(i));
            }
            return new AccessToken(json.getString("token"), FacebookSdk.getApplicationId(),
                    json.getString("userId"), grantedList);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
