// Stand-in for Google app indexing's AppIndex (a Google Play service that can't run here).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * No indexing service is reachable here, so started and ended actions go nowhere.
 */
public final class AppIndex {

    public static final Object API = new Object();

    private AppIndex() {
    }

    public static final class AppIndexApi {

        private AppIndexApi() {
        }

        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
