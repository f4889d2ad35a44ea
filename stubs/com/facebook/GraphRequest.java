// Stand-in for the Facebook SDK's GraphRequest (Graph is a cloud service that can't run here).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import backend.StandInClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Sends the request to the backend stand-in at {base}/facebook/graph/{graphPath} with the
 * parameters and access_token, on a background thread, and calls back on the main thread.
 */
public class GraphRequest {

    private static final int INVALID_ERROR_CODE = -1;

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Callback mCallback;
    private Bundle mParameters = new Bundle();
    private HttpMethod mHttpMethod = HttpMethod.GET;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        mCallback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        mHttpMethod = httpMethod;
    }

    /**
     * Unlike the SDK, where executeAsync returns the GraphRequestAsyncTask running the request,
     * this returns nothing and runs the request on a plain new thread, so a caller cannot cancel
     * it or wait for it.
     */
    public void executeAsync() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onCompleted(response);
                        }
                    }
                });
            }
        }).start();
    }

    private GraphResponse execute() {
        try {
            StandInClient.Answer answer = StandInClient.call(mHttpMethod.name(), "/facebook/graph/" + mGraphPath, query());
            JSONObject json = answer.body.isEmpty() ? null : new JSONObject(answer.body);
            JSONObject error = json == null ? null : json.optJSONObject("error");
            if (error != null) {
                return new GraphResponse(null, new FacebookRequestError(
                        error.optInt("code", INVALID_ERROR_CODE), error.optString("message", null)));
            }
            if (answer.code != 200 || json == null) {
                return new GraphResponse(null, new FacebookRequestError(answer.code, "HTTP " + answer.code));
            }
            return new GraphResponse(json, null);
        } catch (IOException | JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(INVALID_ERROR_CODE, e.getMessage()));
        }
    }

    private String query() throws IOException {
        StringBuilder query = new StringBuilder();
        for (String key : mParameters.keySet()) {
            append(query, key, String.valueOf(mParameters.get(key)));
        }
        if (mAccessToken != null) {
            append(query, "access_token", mAccessToken.getToken());
        }
        return query.toString();
    }

    private static void append(StringBuilder query, String key, String value) throws IOException {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
