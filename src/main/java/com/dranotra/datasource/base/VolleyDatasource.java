/*
 * Runs a datasource as Volley network requests: each load asks the RequestProvider for a fresh
 * SsRequest, attaches the listener and the stored parameters, and enqueues it on the RequestQueue.
 * By default the response comes back to onResponse, which clears the loading flag and forwards
 * either the error or the message to the callback. load replaces the inherited version entirely,
 * so it neither calls the source datasource nor merges its parameters. The parameter map can also
 * be saved to and restored from a Bundle.
 */
package com.dranotra.datasource.base;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Datasource for managing remote access via volley.
 */
public class VolleyDatasource<T> extends BaseDatasource<T>
        implements Response.Listener<SsEvent<T>>, Parameterable {

    /**
     * Borrows ScrollDatasource's simple name, and SAVE_STATE_PARAM has the same text as there, so
     * saving without a namespace writes the same bundle keys as ScrollDatasource's parameter
     * lists.
     */
    private static final String TAG = ScrollDatasource.class.getSimpleName();
    private static final String SAVE_STATE_PARAM = "saveState.param";

    public interface RequestProvider<T> {
        SsRequest<T> get();
    }

    protected RequestQueue mRequestQueue;
    /**
     * Hides the field of the same name in BaseDatasource; setCallback stores into this one and
     * does not wrap the source with a PipeCallback.
     */
    protected Callback<T> mCallback;
    protected boolean mIsLoading;
    protected SsRequest<T> mRequest;
    protected Response.Listener<SsEvent<T>> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Map<String, String> mParams;
    protected RequestProvider<T> mRequestProvider;


    /**
     * Create a default retrieving data util instance.
     */
    public VolleyDatasource(RequestQueue requestQueue) {
        this(requestQueue, null, null);
    }

    /**
     * Create a default retrieving data util instance.
     */
    public VolleyDatasource(RequestQueue requestQueue, RequestProvider<T> provider) {
        this(requestQueue, provider, null);
    }

    /**
     * Create a default retrieving data util instance with source data util.
     * @param requestQueue the request queue used by volley.
     * @param source the other datasource which content of argument will be
     *               used as parameter for this data util instance.
     */
    public VolleyDatasource(RequestQueue requestQueue, RequestProvider<T> provider,
                            Datasource<T> source) {
        super(source);
        mRequestQueue = requestQueue;
        mRequestProvider = provider;
        mParams = new HashMap<>();
        mIsLoading = false;
        mRequest = null;
        mListener = this;
    }

    /**
     * Create network access using volley via request provider.
     */
    @Override
    public boolean load() {
        // Throws IllegalStateException when no provider is set, even when no callback is set
        // either.
        ensureRequestProvider();
        if (mCallback != null) {
            // Only one request is kept in flight: a still-active earlier request is cancelled
            // before its replacement is built.
            if (mRequest != null && !mRequest.isCanceled())
                mRequest.cancel();
            try {
                mRequest = mRequestProvider.get();
                mRequest.setListener(mListener);
                // Adds the current parameters into the request's own parameter map before it is
                // queued.
                mRequest.getParams().putAll(getParams());
                mRequestQueue.add(mRequest);
                // Notify callback.
                mCallback.onLoading();
                mIsLoading = true;
                return true;
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onResponse(SsEvent<T> event) {
        // Cleared before notifying, so a callback that calls load again sees a consistent state.
        mIsLoading = false;
        if (mCallback != null) {
            if (event.isError())
                mCallback.onError(event.getError());
            else
                mCallback.onSuccess(event.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        onSaveInstanceState(bundle, TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String namespace) {
        // Save the params.
        Map<String, String> params = mParams;
        List<String> keys = new ArrayList<>(params.size());
        List<String> vals = new ArrayList<>(params.size());
        for (Map.Entry<String, String> e : params.entrySet()) {
            keys.add(e.getKey());
            vals.add(e.getValue());
        }
        bundle.putStringArrayList(namespace + SAVE_STATE_PARAM + "key", (ArrayList<String>) keys);
        bundle.putStringArrayList(namespace + SAVE_STATE_PARAM + "value", (ArrayList<String>) vals);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        onRestoreInstanceState(bundle, TAG);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle, String namespace) {
        if (bundle != null && bundle.containsKey(namespace + SAVE_STATE_PARAM + "key")) {
            // Parameter
            List<String> paramkey = bundle.getStringArrayList(namespace + SAVE_STATE_PARAM + "key");
            List<String> paramval = bundle.getStringArrayList(namespace + SAVE_STATE_PARAM + "value");
            Map<String, String> params = new HashMap<>(paramkey.size());
            for (int i = 0, latestLen = paramkey.size(); i < latestLen; i++) {
                params.put(paramkey.get(i), paramval.get(i));
            }
            // Merges over the current parameters rather than replacing them.
            mParams.putAll(params);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Keeps the caller's map itself, so changes the caller makes later affect the next load.
        mParams = params;
    }

    @Override
    public boolean isLoading() {
        return this.mIsLoading;
    }

    public Callback<T> getCallback() {
        return mCallback;
    }

    @Override
    public void setCallback(Callback<T> callback) {
        mCallback = callback;
    }

    /** Get this request for caching. */
    public SsRequest<T> getRequest() {
        return mRequest;
    }

    /** Set request manually in order to satisfy special case. */
    public void setRequest(SsRequest<T> request) {
        mRequest = request;
    }

    /**
     * A replacement listener receives responses instead of onResponse, so this class then no
     * longer clears mIsLoading or notifies the callback itself.
     */
    public void setListener(Response.Listener<SsEvent<T>> listener) {
        mListener = listener;
    }

    public void setRequestProvider(RequestProvider<T> provider) {
        mRequestProvider = provider;
    }

    public void setTag(String tag) {
        // Only tags the request made by the latest load or setRequest, and only while it is not
        // cancelled.
        if (mRequest != null && !mRequest.isCanceled())
            mRequest.setTag(tag);
    }

    private void ensureRequestProvider() {
        if (mRequestProvider == null)
            throw new IllegalStateException("Request provider cannot be null");
    }
}
