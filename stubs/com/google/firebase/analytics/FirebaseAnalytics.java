// Stand-in for FirebaseAnalytics (Firebase analytics is a cloud service that can't run here).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged events with their parameters in memory; the user id and properties are not kept.
 */
public final class FirebaseAnalytics {

    /**
     * This list is not in the real FirebaseAnalytics. Each logEvent call appends its name and
     * bundle here in memory instead of sending them, and the list only grows.
     */
    public static final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(Pair.create(name, params));
    }

    /**
     * The real method records the id, but this stub and setUserProperty ignore their arguments.
     */
    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_VARIANT = "item_variant";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SHIPPING = "shipping";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }
}
