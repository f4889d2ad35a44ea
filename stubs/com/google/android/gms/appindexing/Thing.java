// Stand-in for Google app indexing's Thing (a Google Play service that can't run here).
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.os.Bundle;

/**
 * The indexed content: name, description and url, kept in a Bundle as in Play services.
 */
public class Thing {

    final Bundle mBundle;

    private Thing(Bundle bundle) {
        mBundle = bundle;
    }

    public static class Builder {

        private final Bundle mBundle = new Bundle();

        public Builder setName(String name) {
            mBundle.putString("name", name);
            return this;
        }

        public Builder setDescription(String description) {
            mBundle.putString("description", description);
            return this;
        }

        public Builder setUrl(Uri url) {
            mBundle.putString("url", url == null ? null : url.toString());
            return this;
        }

        public Thing build() {
            return new Thing(new Bundle(mBundle));
        }
    }
}
