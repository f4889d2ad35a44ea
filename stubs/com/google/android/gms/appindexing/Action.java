// Stand-in for Google app indexing's Action (a Google Play service that can't run here).
package com.google.android.gms.appindexing;

import android.os.Bundle;

/**
 * A user action on a Thing, kept in a Bundle ("type", "object", "actionStatus") as in Play
 * services.
 */
public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private final Bundle mBundle;

    private Action(Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * The action's bundle; getBundle("object") holds the Thing's name, url and description.
     */
    public Bundle zzmn() {
        return mBundle;
    }

    public static class Builder {

        private final Bundle mBundle = new Bundle();

        public Builder(String actionType) {
            mBundle.putString("type", actionType);
        }

        public Builder setObject(Thing thing) {
            mBundle.putBundle("object", new Bundle(thing.mBundle));
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            mBundle.putString("actionStatus", actionStatus);
            return this;
        }

        public Action build() {
            return new Action(new Bundle(mBundle));
        }
    }
}
