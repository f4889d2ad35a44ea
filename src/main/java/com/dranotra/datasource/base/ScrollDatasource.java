/*
 * Loads sequential pages by pairing a movable Index with a set of fixed parameters, which the
 * inherited load merges into a Parameterable source datasource. next and reset move the index
 * first and then load, because load reads the current position through getParams; a failed next
 * moves the index back. The index defaults to PagingIndex and can be swapped with setIndex. The
 * index position and the fixed parameters can both be written to and read back from a Bundle as
 * parallel key and value lists.
 */
package com.dranotra.datasource.base;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Advanced data util which can manage datasource coming automatically
 * with scrolling or manual trigger actively (off-screen).
 * <p>This iterator interface is designed for retrieving data sequentially
 * form server, like following pagination.</p>
 * @param <T> the datasource result type.
 */
public class ScrollDatasource<T> extends BaseDatasource<T>
        implements IteratorDatasource<T>, Parameterable {
    private static final String TAG = "ScrollDatasource";
    private static final String SAVE_STATE_INDEX = "saveState.index";
    private static final String SAVE_STATE_PARAM = "saveState.param";

    private Index mIndex;
    private Params mParam;

    public ScrollDatasource() {
        mIndex = new PagingIndex();
        mParam = new Params();
    }

    /** {@inheritDoc} */
    @Override
    public boolean next() {
        // Advancing before load matters because load takes the new position from getParams: with
        // PagingIndex on page 2 the request asks for page 3, and if load returns false, before()
        // puts it back to 2 so the next call asks for page 3 again.
        mIndex.next();
        boolean loaded = load();
        if (!loaded) {
            mIndex.before();
        }
        return loaded;
    }

    @Override
    public boolean reset() {
        mIndex.reset();
        // Listeners are told of the reset before the reload is started.
        if (mCallback != null) mCallback.onReset();
        return load();
    }

    @Override
    public Map<String, String> getParams() {
        // Copies the fixed parameters first and lets the index values overwrite them: mParam
        // {page=9, q=x} with PagingIndex page 3, limit 10 gives {page=3, q=x, limit=10}.
        Map<String, String> combination = new HashMap<>(mParam.getAll());
        Map<String, String> params = mIndex.getParams();
        combination.putAll(params);
        return combination;
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Merges into the fixed parameters only; it does not move the index, and any index key
        // passed here is masked by the index in getParams.
        mParam.putAll(params);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        onSaveInstanceState(bundle, TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String namespace) {
        // Save the param of index.
        Map<String, String> indexs = mIndex.getParams();
        // Bundle keys are namespace + prefix + "key" or "value", e.g.
        // ScrollDatasourcesaveState.indexkey with the default namespace; the two lists hold
        // entries at matching positions.
        List<String> keys = new ArrayList<>(indexs.size());
        List<String> vals = new ArrayList<>(indexs.size());
        for (Map.Entry<String, String> e : indexs.entrySet()) {
            keys.add(e.getKey());
            vals.add(e.getValue());
        }
        bundle.putStringArrayList(namespace + SAVE_STATE_INDEX + "key", (ArrayList<String>) keys);
        bundle.putStringArrayList(namespace + SAVE_STATE_INDEX + "value", (ArrayList<String>) vals);
        // Save the other params.
        Map<String, String> params = mParam.getAll();
        keys = new ArrayList<>(params.size());
        vals = new ArrayList<>(params.size());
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
        // Expects lists written by onSaveInstanceState under the same namespace. A bundle without
        // them restores nothing.
        if (bundle != null && bundle.containsKey(namespace + SAVE_STATE_INDEX + "key")) {
            // Index param
            List<String> indexkey = bundle.getStringArrayList(namespace + SAVE_STATE_INDEX + "key");
            List<String> indexval = bundle.getStringArrayList(namespace + SAVE_STATE_INDEX + "value");
            Map<String, String> indexParams = new HashMap<>(indexkey.size());
            for (int i = 0, latestLen = indexkey.size(); i < latestLen; i++) {
                indexParams.put(indexkey.get(i), indexval.get(i));
            }
            mIndex.setParams(indexParams);
            //  Parameter
            List<String> paramkey = bundle.getStringArrayList(namespace + SAVE_STATE_PARAM + "key");
            List<String> paramval = bundle.getStringArrayList(namespace + SAVE_STATE_PARAM + "value");
            Map<String, String> params = new HashMap<>(paramkey.size());
            for (int i = 0, latestLen = paramkey.size(); i < latestLen; i++) {
                params.put(paramkey.get(i), paramval.get(i));
            }
            // Restored parameters are merged over the current ones rather than replacing them.
            mParam.putAll(params);
        }
    }

    /** Get the index implementation object of this datasource. */
    public Index getIndex() {
        return mIndex;
    }

    /** Set the index implementation object to this datasource. */
    public void setIndex(Index index) {
        mIndex = index;
    }
}
