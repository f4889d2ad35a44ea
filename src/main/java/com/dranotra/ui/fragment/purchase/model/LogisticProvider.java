package com.dranotra.ui.fragment.purchase.model;

/**
 * A shipping provider the seller can pick: key is the value stored on the order, name is shown.
 */
public class LogisticProvider {

    private final String mKey;
    private final String mName;

    public LogisticProvider(String key, String name) {
        mKey = key;
        mName = name;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }
}
