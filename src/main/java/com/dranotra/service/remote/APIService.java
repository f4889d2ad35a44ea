package com.dranotra.service.remote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app. It runs on HttpURLConnection, which keeps the session
 * cookie in the default CookieHandler that SsApplication installs, and sends each URL through
 * BackendUrl first.
 */
public class APIService {
    private static APIService sInstance;

    private final RequestQueue mRequestQueue;

    private APIService(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return BackendUrl.rewrite(originalUrl);
            }
        }));
    }

    /**
     * The queue is built with the application context, so the given context is not kept.
     */
    public static synchronized APIService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new APIService(context.getApplicationContext());
        }
        return sInstance;
    }

    public void add(Request<?> request) {
        mRequestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
