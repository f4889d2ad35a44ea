/*
 * Lazily builds one shared Analytics that passes events to a Google and an Appsee implementation
 * through a wrapper. Being synchronized keeps concurrent first calls from building two, and only
 * the first caller's context is used.
 */
package com.dranotra.analytic;

import android.content.Context;

public class SSAnalytics {
    private static Analytics mInstance;

    public static synchronized Analytics getInstance(Context context) {
        if (mInstance == null) {
            AnalyticsWrapper wrapper = new AnalyticsWrapper(false);
            wrapper.addAnalytic(new GoogleAnalytic(context));
            wrapper.addAnalytic(new AppseeAnalytic());
            mInstance = wrapper;
        }
        return mInstance;
    }
}
