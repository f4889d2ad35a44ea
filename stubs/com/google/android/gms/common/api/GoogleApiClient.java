// Stand-in for Play services' GoogleApiClient (Google Play services can't run here).
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * No Play services process is reachable here, so connecting does nothing.
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
