/*
 * Holds mutable string request parameters; putting a key that already exists replaces its value.
 */
package com.dranotra.datasource.base;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class Params {
    protected Map<String, String> mParams = new HashMap<>();

    public void set(String key, String value) {
        mParams.put(key, value);
    }

    public String get(String key) {
        return mParams.get(key);
    }

    /**
     * Returns the backing map itself, so changes made through it show up in this object.
     */
    public Map<String, String> getAll() {
        return mParams;
    }

    public void putAll(Map<String, String> map) {
        mParams.putAll(map);
    }

    public void putAll(@NonNull Params params) {
        mParams.putAll(params.mParams);
    }
}
