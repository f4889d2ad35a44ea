package com.dranotra.datasource.base;

import android.support.annotation.Nullable;

import com.dranotra.data.entity.base.ErrorEntity;

import java.lang.ref.SoftReference;

/**
 * This callback adds an intermediary between the source datasource and the
 * real Callback object, which is the downstream one handling the result.
 */
public class PipeCallback<T> implements Callback<T> {

    /**
     * Soft reference, so the pipe does not keep the datasource reachable. Once it is cleared,
     * successes go straight to the callback without interception.
     */
    private SoftReference<BaseDatasource<T>> mDatasource;
    private @Nullable Callback<T> mCallback;

    /**
     * This constructor wraps the data util and callback invocation of
     * this datasource which will not be notified directly by data util.<br/>
     * Results are piped to this object when data util gets callback
     * from remote.
     */
    public PipeCallback(BaseDatasource<T> ds, @Nullable Callback<T> callback) {
        // Null is rejected, so mCallback is never null after construction.
        if (callback == null)
            throw new IllegalArgumentException("Callback argument cannot be null");
        mDatasource = new SoftReference<BaseDatasource<T>>(ds);
        mCallback = callback;
    }

    @Override
    public void onLoading() {
        mCallback.onLoading();
    }

    @Override
    public void onReset() {
        mCallback.onReset();
    }

    @Override
    public void onSuccess(T t) {
        // Only onSuccess can be intercepted. Loading, reset and error events always pass through.
        BaseDatasource<T> datasource = mDatasource.get();
        if (datasource != null
                && datasource.isInterceptCallback()) {
            if (datasource.onInterceptCallback(t))
                return;
        }
        mCallback.onSuccess(t);
    }

    @Override
    public void onError(ErrorEntity error) {
        mCallback.onError(error);
    }
}
