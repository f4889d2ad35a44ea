package com.dranotra.datasource.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 *
 * Base class of all types of datasources.
 *
 */
public class BaseDatasource<T> implements Datasource<T> {

    /**
     * Source datasource.
     */
    protected Datasource<T> mSourceDS;

    protected Callback<T> mCallback;

    public BaseDatasource() {
        this(null);
    }

    public BaseDatasource(Datasource<T> source) {
        mSourceDS = source;
    }

    /**
     * Execute the operation defined by the datasource.
     * @return <code>true</code> if load succeeded.
     */
    @Override
    public boolean load() {
        // When both this datasource and its source are Parameterable, this one's params are merged
        // into the source before delegating. On a duplicate key this one's value wins: source
        // {page=1} plus own {page=3} leaves page=3 in the source.
        if (isPipeParamable()) {
            /*
             * Current datasource may have its own parameters except its source
             * ds. Therefore we need to merge them into source ds for complete
             * parameters.
             */
            Parameterable dsParams = (Parameterable) this;
            Parameterable sourceParams = (Parameterable) mSourceDS;
            Map<String, String> params = sourceParams.getParams();
            params.putAll(dsParams.getParams());
            sourceParams.setParams(params);
        }
        // With no source, nothing is loaded and false is returned.
        return mSourceDS != null ? mSourceDS.load() : false;
    }

    /**
     * Stop pending operations invoked by this data util.
     */
    @Override
    public void stop() {
        if (mSourceDS != null)
            mSourceDS.stop();
    }

    /**
     * Returns is this data util in loading progress.
     */
    @Override
    public boolean isLoading() {
        return mSourceDS != null ? mSourceDS.isLoading() : false;
    }

    /** Get source data util. */
    @Nullable
    public Datasource<T> getSource() {
        return mSourceDS;
    }

    /** Set source data util. */
    public void setSource(@Nullable Datasource<T> source) {
        // Null is rejected here, so only the constructors can leave the source null.
        if (source == null)
            throw new IllegalArgumentException("source arguments cannot be null");
        mSourceDS = source;
    }

    /** Set result returned from source data util. */
    @Override
    public void setCallback(@Nullable Callback<T> callback) {
        if (callback == null)
            throw new IllegalArgumentException("Callback argument cannot be null");
        mCallback = callback;
        // Results from the source are routed through a PipeCallback so onSuccess can be
        // intercepted. A source set later with setSource is not wired to the callback.
        if (mSourceDS != null)
            mSourceDS.setCallback(new PipeCallback<T>(this, callback));
    }

    /**
     * Returns is parameter of this data able to pipe to source data.
     */
    private boolean isPipeParamable() {
        return mSourceDS != null
                && mSourceDS instanceof Parameterable
                && this instanceof Parameterable;
    }

    /**
     * Called to decide is intercepting the invocation of request callback.
     */
    public boolean isInterceptCallback() {
        // Return true to have onInterceptCallback consulted for every successful result.
        return false;
    }

    /**
     * Decide whether submits the message to upstream.
     */
    public boolean onInterceptCallback(T msg) {
        // Returning true swallows the result, so the downstream callback never gets onSuccess.
        return false;
    }

    public void onSaveInstanceState(Bundle bundle) { }

    public void onSaveInstanceState(Bundle bundle, String namespace) { }

    public void onRestoreInstanceState(Bundle bundle) { }

    public void onRestoreInstanceState(Bundle bundle, String namespace) { }
}
